/*
 * Binds the frm_proforma_consultar layout the same way. Inflate builds the view tree and passes
 * its root to bind, which finds each required child by id and hands them, with the root, to the
 * private constructor. The public fields then give typed access to the check box, search button,
 * list, table, text fields, row and label of that layout. A missing id makes bind throw rather
 * than return a partial binding.
 */
package com.example.lq2025.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class FrmProformaConsultarBinding implements ViewBinding {
  /**
   * Bind casts the received root to LinearLayout, so the layout's top element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ChProCFil;

  @NonNull
  public final Button CmdProCBus;

  @NonNull
  public final ListView LvPConLis;

  @NonNull
  public final TableLayout MiTabla;

  @NonNull
  public final EditText TxtProCCli;

  @NonNull
  public final EditText TxtProCFec;

  @NonNull
  public final EditText TxtProCNum;

  @NonNull
  public final EditText TxtProCRuc;

  @NonNull
  public final EditText TxtProCSer;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TextView textView1;

  /**
   * Five parameters share the EditText type, so swapping two of them in the call from bind would
   * compile and silently bind the wrong fields.
   */
  private FrmProformaConsultarBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ChProCFil,
      @NonNull Button CmdProCBus, @NonNull ListView LvPConLis, @NonNull TableLayout MiTabla,
      @NonNull EditText TxtProCCli, @NonNull EditText TxtProCFec, @NonNull EditText TxtProCNum,
      @NonNull EditText TxtProCRuc, @NonNull EditText TxtProCSer, @NonNull TableRow tableRow1,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.ChProCFil = ChProCFil;
    this.CmdProCBus = CmdProCBus;
    this.LvPConLis = LvPConLis;
    this.MiTabla = MiTabla;
    this.TxtProCCli = TxtProCCli;
    this.TxtProCFec = TxtProCFec;
    this.TxtProCNum = TxtProCNum;
    this.TxtProCRuc = TxtProCRuc;
    this.TxtProCSer = TxtProCSer;
    this.tableRow1 = tableRow1;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmProformaConsultarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent itself when asked, so bind always gets the
   * layout's own top view. parent must be non-null when attachToParent is true, or addView throws.
   */
  @NonNull
  public static FrmProformaConsultarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frm_proforma_consultar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each id in declaration order and stops at the first view not found, leaving id at that
   * value so the error names it. For example, if TxtProC_Fec and textView1 are both absent, only
   * TxtProC_Fec is reported.
   */
  @NonNull
  public static FrmProformaConsultarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ChProC_Fil;
      CheckBox ChProCFil = ViewBindings.findChildViewById(rootView, id);
      if (ChProCFil == null) {
        break missingId;
      }

      id = R.id.CmdProC_Bus;
      Button CmdProCBus = ViewBindings.findChildViewById(rootView, id);
      if (CmdProCBus == null) {
        break missingId;
      }

      id = R.id.LvPCon_Lis;
      ListView LvPConLis = ViewBindings.findChildViewById(rootView, id);
      if (LvPConLis == null) {
        break missingId;
      }

      id = R.id.MiTabla;
      TableLayout MiTabla = ViewBindings.findChildViewById(rootView, id);
      if (MiTabla == null) {
        break missingId;
      }

      id = R.id.TxtProC_Cli;
      EditText TxtProCCli = ViewBindings.findChildViewById(rootView, id);
      if (TxtProCCli == null) {
        break missingId;
      }

      id = R.id.TxtProC_Fec;
      EditText TxtProCFec = ViewBindings.findChildViewById(rootView, id);
      if (TxtProCFec == null) {
        break missingId;
      }

      id = R.id.TxtProC_Num;
      EditText TxtProCNum = ViewBindings.findChildViewById(rootView, id);
      if (TxtProCNum == null) {
        break missingId;
      }

      id = R.id.TxtProC_Ruc;
      EditText TxtProCRuc = ViewBindings.findChildViewById(rootView, id);
      if (TxtProCRuc == null) {
        break missingId;
      }

      id = R.id.TxtProC_Ser;
      EditText TxtProCSer = ViewBindings.findChildViewById(rootView, id);
      if (TxtProCSer == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      // The declared type TextView accepts any TextView subclass placed under this id, including
      // an EditText or a Button.
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the LinearLayout cast can still throw if the root
      // is another type.
      return new FrmProformaConsultarBinding((LinearLayout) rootView, ChProCFil, CmdProCBus,
          LvPConLis, MiTabla, TxtProCCli, TxtProCFec, TxtProCNum, TxtProCRuc, TxtProCSer, tableRow1,
          textView1);
    }
    // The resource name replaces the bare number in the message, and the exception then propagates
    // to whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
