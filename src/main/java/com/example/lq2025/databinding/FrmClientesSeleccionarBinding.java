/*
 * Binds the frm_clientes_seleccionar layout, whose root is a LinearLayout, to a search button, a
 * list, a table with one row, a label and three text inputs. inflate builds the tree, and bind
 * finds each child by id in a fixed order. It returns a binding only when all eight are present,
 * and otherwise throws a NullPointerException that names the first absent one.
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
 * Every field is final and set once by the private constructor, so the references never change
 * after bind returns.
 */
public final class FrmClientesSeleccionarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CmdCSBus;

  @NonNull
  public final ListView LvCliSel;

  @NonNull
  public final TableLayout MiTabla;

  @NonNull
  public final EditText TxtCSCli;

  @NonNull
  public final EditText TxtCSDni;

  @NonNull
  public final EditText TxtCSRuc;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TextView textView1;

  private FrmClientesSeleccionarBinding(@NonNull LinearLayout rootView, @NonNull Button CmdCSBus,
      @NonNull ListView LvCliSel, @NonNull TableLayout MiTabla, @NonNull EditText TxtCSCli,
      @NonNull EditText TxtCSDni, @NonNull EditText TxtCSRuc, @NonNull TableRow tableRow1,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.CmdCSBus = CmdCSBus;
    this.LvCliSel = LvCliSel;
    this.MiTabla = MiTabla;
    this.TxtCSCli = TxtCSCli;
    this.TxtCSDni = TxtCSDni;
    this.TxtCSRuc = TxtCSRuc;
    this.tableRow1 = tableRow1;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout object that bind received.
    return rootView;
  }

  @NonNull
  public static FrmClientesSeleccionarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmClientesSeleccionarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frm_clientes_seleccionar, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmClientesSeleccionarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup searches below rootView only, so ids such as MiTabla, tableRow1 and textView1,
    // which other layouts also use, resolve to the children of this tree.
    missingId: {
      id = R.id.CmdCS_Bus;
      Button CmdCSBus = ViewBindings.findChildViewById(rootView, id);
      if (CmdCSBus == null) {
        break missingId;
      }

      id = R.id.LvCli_Sel;
      ListView LvCliSel = ViewBindings.findChildViewById(rootView, id);
      if (LvCliSel == null) {
        break missingId;
      }

      id = R.id.MiTabla;
      TableLayout MiTabla = ViewBindings.findChildViewById(rootView, id);
      if (MiTabla == null) {
        break missingId;
      }

      id = R.id.TxtCS_Cli;
      EditText TxtCSCli = ViewBindings.findChildViewById(rootView, id);
      if (TxtCSCli == null) {
        break missingId;
      }

      id = R.id.TxtCS_Dni;
      EditText TxtCSDni = ViewBindings.findChildViewById(rootView, id);
      if (TxtCSDni == null) {
        break missingId;
      }

      id = R.id.TxtCS_Ruc;
      EditText TxtCSRuc = ViewBindings.findChildViewById(rootView, id);
      if (TxtCSRuc == null) {
        break missingId;
      }

      // tableRow1 is required here too, so removing it from the layout makes bind throw instead of
      // returning a binding with a null field.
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

      // Casts the root to LinearLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new FrmClientesSeleccionarBinding((LinearLayout) rootView, CmdCSBus, LvCliSel,
          MiTabla, TxtCSCli, TxtCSDni, TxtCSRuc, tableRow1, textView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
