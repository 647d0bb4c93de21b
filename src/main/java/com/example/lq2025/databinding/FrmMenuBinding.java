/*
 * Binds the frm_menu layout, a LinearLayout root holding four buttons, a list, a table with one
 * row, a label and two text inputs. inflate creates the views from the layout and hands the root
 * to bind. bind checks all ten children in a fixed order and either returns a binding with every
 * field set or throws a NullPointerException naming the first one absent.
 */
package com.example.lq2025.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.lq2025.R;

/**
 * Holds view references only, with no listeners or adapters set on them.
 */
public final class FrmMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CmdMEBus;

  @NonNull
  public final Button CmdMnuCon;

  @NonNull
  public final Button CmdMnuEla;

  @NonNull
  public final Button CmdMnuSal;

  @NonNull
  public final ListView LvMESel;

  @NonNull
  public final TableLayout MiTabla;

  @NonNull
  public final EditText TxtMECod;

  @NonNull
  public final EditText TxtMEDes;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TextView textView1;

  /**
   * Private and reached only from bind, which passes non-null views for all ten parameters.
   */
  private FrmMenuBinding(@NonNull LinearLayout rootView, @NonNull Button CmdMEBus,
      @NonNull Button CmdMnuCon, @NonNull Button CmdMnuEla, @NonNull Button CmdMnuSal,
      @NonNull ListView LvMESel, @NonNull TableLayout MiTabla, @NonNull EditText TxtMECod,
      @NonNull EditText TxtMEDes, @NonNull TableRow tableRow1, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.CmdMEBus = CmdMEBus;
    this.CmdMnuCon = CmdMnuCon;
    this.CmdMnuEla = CmdMnuEla;
    this.CmdMnuSal = CmdMnuSal;
    this.LvMESel = LvMESel;
    this.MiTabla = MiTabla;
    this.TxtMECod = TxtMECod;
    this.TxtMEDes = TxtMEDes;
    this.tableRow1 = tableRow1;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Because false is passed, parent, when not null, only supplies layout parameters, and
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.frm_menu, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call straight to the
    // error, with id still set to that lookup.
    missingId: {
      id = R.id.CmdME_Bus;
      Button CmdMEBus = ViewBindings.findChildViewById(rootView, id);
      if (CmdMEBus == null) {
        break missingId;
      }

      id = R.id.CmdMnu_Con;
      Button CmdMnuCon = ViewBindings.findChildViewById(rootView, id);
      if (CmdMnuCon == null) {
        break missingId;
      }

      // For example, if CmdMnu_Ela is absent, the two buttons before it are found, id becomes
      // R.id.CmdMnu_Ela, and the message names that id; the remaining seven are never looked up.
      id = R.id.CmdMnu_Ela;
      Button CmdMnuEla = ViewBindings.findChildViewById(rootView, id);
      if (CmdMnuEla == null) {
        break missingId;
      }

      id = R.id.CmdMnu_Sal;
      Button CmdMnuSal = ViewBindings.findChildViewById(rootView, id);
      if (CmdMnuSal == null) {
        break missingId;
      }

      id = R.id.LvME_Sel;
      ListView LvMESel = ViewBindings.findChildViewById(rootView, id);
      if (LvMESel == null) {
        break missingId;
      }

      // MiTabla, tableRow1 and textView1 share id names with other layouts, but the search covers
      // only views below rootView.
      id = R.id.MiTabla;
      TableLayout MiTabla = ViewBindings.findChildViewById(rootView, id);
      if (MiTabla == null) {
        break missingId;
      }

      id = R.id.TxtME_Cod;
      EditText TxtMECod = ViewBindings.findChildViewById(rootView, id);
      if (TxtMECod == null) {
        break missingId;
      }

      id = R.id.TxtME_Des;
      EditText TxtMEDes = ViewBindings.findChildViewById(rootView, id);
      if (TxtMEDes == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new FrmMenuBinding((LinearLayout) rootView, CmdMEBus, CmdMnuCon, CmdMnuEla, CmdMnuSal,
          LvMESel, MiTabla, TxtMECod, TxtMEDes, tableRow1, textView1);
    }
    // Runs only after a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
