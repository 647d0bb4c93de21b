/*
 * Binds the frm_productos_seleccionar layout, a LinearLayout root with a search button, a list, a
 * table with one row, a label and two text inputs. inflate builds the views, and bind looks up all
 * seven children by id in order. It returns the binding when each is found and otherwise throws a
 * NullPointerException that names the first one missing.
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

public final class FrmProductosSeleccionarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button CmdPSBus;

  @NonNull
  public final ListView LvProSel;

  @NonNull
  public final TableLayout MiTabla;

  @NonNull
  public final EditText TxtPSCod;

  @NonNull
  public final EditText TxtPSDes;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TextView textView1;

  /**
   * Private, so a binding always comes from bind with all seven views present.
   */
  private FrmProductosSeleccionarBinding(@NonNull LinearLayout rootView, @NonNull Button CmdPSBus,
      @NonNull ListView LvProSel, @NonNull TableLayout MiTabla, @NonNull EditText TxtPSCod,
      @NonNull EditText TxtPSDes, @NonNull TableRow tableRow1, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.CmdPSBus = CmdPSBus;
    this.LvProSel = LvProSel;
    this.MiTabla = MiTabla;
    this.TxtPSCod = TxtPSCod;
    this.TxtPSDes = TxtPSDes;
    this.tableRow1 = tableRow1;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmProductosSeleccionarBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmProductosSeleccionarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frm_productos_seleccionar, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmProductosSeleccionarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first absent view and id keeps its value, so the message below names it;
    // for example, a missing TxtPS_Cod is reported after CmdPS_Bus, LvPro_Sel and MiTabla were
    // found.
    missingId: {
      id = R.id.CmdPS_Bus;
      Button CmdPSBus = ViewBindings.findChildViewById(rootView, id);
      if (CmdPSBus == null) {
        break missingId;
      }

      id = R.id.LvPro_Sel;
      ListView LvProSel = ViewBindings.findChildViewById(rootView, id);
      if (LvProSel == null) {
        break missingId;
      }

      // MiTabla, tableRow1 and textView1 share id names with other layouts, but findChildViewById
      // searches only below rootView, so these come from this tree.
      id = R.id.MiTabla;
      TableLayout MiTabla = ViewBindings.findChildViewById(rootView, id);
      if (MiTabla == null) {
        break missingId;
      }

      id = R.id.TxtPS_Cod;
      EditText TxtPSCod = ViewBindings.findChildViewById(rootView, id);
      if (TxtPSCod == null) {
        break missingId;
      }

      id = R.id.TxtPS_Des;
      EditText TxtPSDes = ViewBindings.findChildViewById(rootView, id);
      if (TxtPSDes == null) {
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

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new FrmProductosSeleccionarBinding((LinearLayout) rootView, CmdPSBus, LvProSel,
          MiTabla, TxtPSCod, TxtPSDes, tableRow1, textView1);
    }
    // getResourceName turns the numeric id into a name like "com.example.lq2025:id/TxtPS_Cod" for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
