/*
 * Binds the frm_proforma layout to typed widget references. Inflate builds the view tree from that
 * layout and hands its root to bind. Bind looks up each required child by id and, once all are
 * found, passes them with the root to the private constructor. Each public field then holds one
 * widget from that tree, so callers reach spinners, buttons, text fields, the list and the table
 * rows without their own id lookups. If any listed id is absent from the tree, bind throws instead
 * of returning a partial binding.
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
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.lq2025.R;

/**
 * Every field is final and set once in the private constructor, and instances come only from bind
 * or from the inflate overloads that call it, so a binding never changes which views it points to.
 */
public final class FrmProformaBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the view it receives to LinearLayout, so the layout's root
   * element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the layout ids with the underscore removed, for example the id CboPro_Cue
   * is read into CboProCue; bind names the id directly, so renaming it in the layout without
   * updating bind stops this class from compiling.
   */
  @NonNull
  public final Spinner CboProCue;

  @NonNull
  public final Spinner CboProTie;

  @NonNull
  public final CheckBox ChProAut;

  @NonNull
  public final Button CmdProAdd;

  @NonNull
  public final Button CmdProAnu;

  @NonNull
  public final Button CmdProCli;

  @NonNull
  public final Button CmdProEli;

  @NonNull
  public final Button CmdProGua;

  @NonNull
  public final Button CmdProImp;

  @NonNull
  public final Button CmdProNue;

  @NonNull
  public final Button CmdProRuc;

  @NonNull
  public final Button CmdProSel;

  @NonNull
  public final Button CmdProSto;

  @NonNull
  public final Button CmdProTip;

  /**
   * Like every other field it is marked non-null, and bind upholds that by refusing to construct
   * the binding when any lookup returns null.
   */
  @NonNull
  public final ListView LvProforma;

  @NonNull
  public final TableLayout MiTabla;

  @NonNull
  public final TableLayout MiTablaA;

  @NonNull
  public final TableLayout MiTablaX;

  @NonNull
  public final TableLayout MiTablaY;

  @NonNull
  public final TableLayout MiTablaZ;

  /**
   * Each text field is typed EditText, so the view carrying the matching id in the layout must be
   * an EditText or a subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EditText TxtProCan;

  @NonNull
  public final EditText TxtProCli;

  @NonNull
  public final EditText TxtProCod;

  @NonNull
  public final EditText TxtProDes;

  @NonNull
  public final EditText TxtProFec;

  @NonNull
  public final EditText TxtProImp;

  @NonNull
  public final EditText TxtProNum;

  @NonNull
  public final EditText TxtProPie;

  @NonNull
  public final EditText TxtProPre;

  @NonNull
  public final EditText TxtProRuc;

  @NonNull
  public final EditText TxtProSer;

  @NonNull
  public final EditText TxtProTor;

  @NonNull
  public final EditText TxtProTot;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow1A;

  @NonNull
  public final TableRow tableRow1X;

  @NonNull
  public final TableRow tableRow1Y;

  @NonNull
  public final TableRow tableRow1Z;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow2A;

  @NonNull
  public final TableRow tableRow2X;

  @NonNull
  public final TableRow tableRow2Y;

  @NonNull
  public final TableRow tableRow2Z;

  /**
   * Only stores what bind found and performs no checks of its own, so the non-null guarantee rests
   * on bind having tested each view first. Many parameters share a type, so a swapped argument in
   * the call from bind would still compile and silently bind the wrong widget.
   */
  private FrmProformaBinding(@NonNull LinearLayout rootView, @NonNull Spinner CboProCue,
      @NonNull Spinner CboProTie, @NonNull CheckBox ChProAut, @NonNull Button CmdProAdd,
      @NonNull Button CmdProAnu, @NonNull Button CmdProCli, @NonNull Button CmdProEli,
      @NonNull Button CmdProGua, @NonNull Button CmdProImp, @NonNull Button CmdProNue,
      @NonNull Button CmdProRuc, @NonNull Button CmdProSel, @NonNull Button CmdProSto,
      @NonNull Button CmdProTip, @NonNull ListView LvProforma, @NonNull TableLayout MiTabla,
      @NonNull TableLayout MiTablaA, @NonNull TableLayout MiTablaX, @NonNull TableLayout MiTablaY,
      @NonNull TableLayout MiTablaZ, @NonNull EditText TxtProCan, @NonNull EditText TxtProCli,
      @NonNull EditText TxtProCod, @NonNull EditText TxtProDes, @NonNull EditText TxtProFec,
      @NonNull EditText TxtProImp, @NonNull EditText TxtProNum, @NonNull EditText TxtProPie,
      @NonNull EditText TxtProPre, @NonNull EditText TxtProRuc, @NonNull EditText TxtProSer,
      @NonNull EditText TxtProTor, @NonNull EditText TxtProTot, @NonNull TableRow tableRow1,
      @NonNull TableRow tableRow1A, @NonNull TableRow tableRow1X, @NonNull TableRow tableRow1Y,
      @NonNull TableRow tableRow1Z, @NonNull TableRow tableRow2, @NonNull TableRow tableRow2A,
      @NonNull TableRow tableRow2X, @NonNull TableRow tableRow2Y, @NonNull TableRow tableRow2Z) {
    this.rootView = rootView;
    this.CboProCue = CboProCue;
    this.CboProTie = CboProTie;
    this.ChProAut = ChProAut;
    this.CmdProAdd = CmdProAdd;
    this.CmdProAnu = CmdProAnu;
    this.CmdProCli = CmdProCli;
    this.CmdProEli = CmdProEli;
    this.CmdProGua = CmdProGua;
    this.CmdProImp = CmdProImp;
    this.CmdProNue = CmdProNue;
    this.CmdProRuc = CmdProRuc;
    this.CmdProSel = CmdProSel;
    this.CmdProSto = CmdProSto;
    this.CmdProTip = CmdProTip;
    this.LvProforma = LvProforma;
    this.MiTabla = MiTabla;
    this.MiTablaA = MiTablaA;
    this.MiTablaX = MiTablaX;
    this.MiTablaY = MiTablaY;
    this.MiTablaZ = MiTablaZ;
    this.TxtProCan = TxtProCan;
    this.TxtProCli = TxtProCli;
    this.TxtProCod = TxtProCod;
    this.TxtProDes = TxtProDes;
    this.TxtProFec = TxtProFec;
    this.TxtProImp = TxtProImp;
    this.TxtProNum = TxtProNum;
    this.TxtProPie = TxtProPie;
    this.TxtProPre = TxtProPre;
    this.TxtProRuc = TxtProRuc;
    this.TxtProSer = TxtProSer;
    this.TxtProTor = TxtProTor;
    this.TxtProTot = TxtProTot;
    this.tableRow1 = tableRow1;
    this.tableRow1A = tableRow1A;
    this.tableRow1X = tableRow1X;
    this.tableRow1Y = tableRow1Y;
    this.tableRow1Z = tableRow1Z;
    this.tableRow2 = tableRow2;
    this.tableRow2A = tableRow2A;
    this.tableRow2X = tableRow2X;
    this.tableRow2Y = tableRow2Y;
    this.tableRow2Z = tableRow2Z;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container until something adds it to one.
   */
  @NonNull
  public static FrmProformaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and adds the root afterwards itself, so bind
   * receives the layout's own top view rather than the parent that an attaching inflate would
   * return. Passing parent still lets the inflater build layout parameters suited to that
   * container.
   */
  @NonNull
  public static FrmProformaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frm_proforma, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child in declaration order and stops at the first one that is absent.
   * The labelled block lets any failed lookup jump straight to the error code below, while a
   * complete run returns from inside the block.
   */
  @NonNull
  public static FrmProformaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id of the
      // view that was not found; the error message reports that value.
      id = R.id.CboPro_Cue;
      // The lookup's result type is inferred from the declared variable, so a view of another
      // class under this id gives a ClassCastException on this line, not the missing-view error.
      Spinner CboProCue = ViewBindings.findChildViewById(rootView, id);
      if (CboProCue == null) {
        break missingId;
      }

      id = R.id.CboPro_Tie;
      Spinner CboProTie = ViewBindings.findChildViewById(rootView, id);
      if (CboProTie == null) {
        break missingId;
      }

      id = R.id.ChPro_Aut;
      CheckBox ChProAut = ViewBindings.findChildViewById(rootView, id);
      if (ChProAut == null) {
        break missingId;
      }

      id = R.id.CmdPro_Add;
      Button CmdProAdd = ViewBindings.findChildViewById(rootView, id);
      if (CmdProAdd == null) {
        break missingId;
      }

      id = R.id.CmdPro_Anu;
      Button CmdProAnu = ViewBindings.findChildViewById(rootView, id);
      if (CmdProAnu == null) {
        break missingId;
      }

      id = R.id.CmdPro_Cli;
      Button CmdProCli = ViewBindings.findChildViewById(rootView, id);
      if (CmdProCli == null) {
        break missingId;
      }

      id = R.id.CmdPro_Eli;
      Button CmdProEli = ViewBindings.findChildViewById(rootView, id);
      if (CmdProEli == null) {
        break missingId;
      }

      id = R.id.CmdPro_Gua;
      Button CmdProGua = ViewBindings.findChildViewById(rootView, id);
      if (CmdProGua == null) {
        break missingId;
      }

      id = R.id.CmdPro_Imp;
      Button CmdProImp = ViewBindings.findChildViewById(rootView, id);
      if (CmdProImp == null) {
        break missingId;
      }

      id = R.id.CmdPro_Nue;
      Button CmdProNue = ViewBindings.findChildViewById(rootView, id);
      if (CmdProNue == null) {
        break missingId;
      }

      id = R.id.CmdPro_Ruc;
      Button CmdProRuc = ViewBindings.findChildViewById(rootView, id);
      if (CmdProRuc == null) {
        break missingId;
      }

      id = R.id.CmdPro_Sel;
      Button CmdProSel = ViewBindings.findChildViewById(rootView, id);
      if (CmdProSel == null) {
        break missingId;
      }

      id = R.id.CmdPro_Sto;
      Button CmdProSto = ViewBindings.findChildViewById(rootView, id);
      if (CmdProSto == null) {
        break missingId;
      }

      id = R.id.CmdPro_Tip;
      Button CmdProTip = ViewBindings.findChildViewById(rootView, id);
      if (CmdProTip == null) {
        break missingId;
      }

      // Lookups run in this fixed sequence, and if several ids are missing only the first one is
      // named. For example, with both LvProforma and MiTablaZ absent, the break happens at
      // LvProforma and the message cites it.
      id = R.id.LvProforma;
      ListView LvProforma = ViewBindings.findChildViewById(rootView, id);
      if (LvProforma == null) {
        break missingId;
      }

      id = R.id.MiTabla;
      TableLayout MiTabla = ViewBindings.findChildViewById(rootView, id);
      if (MiTabla == null) {
        break missingId;
      }

      id = R.id.MiTablaA;
      TableLayout MiTablaA = ViewBindings.findChildViewById(rootView, id);
      if (MiTablaA == null) {
        break missingId;
      }

      id = R.id.MiTablaX;
      TableLayout MiTablaX = ViewBindings.findChildViewById(rootView, id);
      if (MiTablaX == null) {
        break missingId;
      }

      id = R.id.MiTablaY;
      TableLayout MiTablaY = ViewBindings.findChildViewById(rootView, id);
      if (MiTablaY == null) {
        break missingId;
      }

      id = R.id.MiTablaZ;
      TableLayout MiTablaZ = ViewBindings.findChildViewById(rootView, id);
      if (MiTablaZ == null) {
        break missingId;
      }

      id = R.id.TxtPro_Can;
      EditText TxtProCan = ViewBindings.findChildViewById(rootView, id);
      if (TxtProCan == null) {
        break missingId;
      }

      id = R.id.TxtPro_Cli;
      EditText TxtProCli = ViewBindings.findChildViewById(rootView, id);
      if (TxtProCli == null) {
        break missingId;
      }

      id = R.id.TxtPro_Cod;
      EditText TxtProCod = ViewBindings.findChildViewById(rootView, id);
      if (TxtProCod == null) {
        break missingId;
      }

      id = R.id.TxtPro_Des;
      EditText TxtProDes = ViewBindings.findChildViewById(rootView, id);
      if (TxtProDes == null) {
        break missingId;
      }

      id = R.id.TxtPro_Fec;
      EditText TxtProFec = ViewBindings.findChildViewById(rootView, id);
      if (TxtProFec == null) {
        break missingId;
      }

      id = R.id.TxtPro_Imp;
      EditText TxtProImp = ViewBindings.findChildViewById(rootView, id);
      if (TxtProImp == null) {
        break missingId;
      }

      id = R.id.TxtPro_Num;
      EditText TxtProNum = ViewBindings.findChildViewById(rootView, id);
      if (TxtProNum == null) {
        break missingId;
      }

      id = R.id.TxtPro_Pie;
      EditText TxtProPie = ViewBindings.findChildViewById(rootView, id);
      if (TxtProPie == null) {
        break missingId;
      }

      id = R.id.TxtPro_Pre;
      EditText TxtProPre = ViewBindings.findChildViewById(rootView, id);
      if (TxtProPre == null) {
        break missingId;
      }

      id = R.id.TxtPro_Ruc;
      EditText TxtProRuc = ViewBindings.findChildViewById(rootView, id);
      if (TxtProRuc == null) {
        break missingId;
      }

      id = R.id.TxtPro_Ser;
      EditText TxtProSer = ViewBindings.findChildViewById(rootView, id);
      if (TxtProSer == null) {
        break missingId;
      }

      id = R.id.TxtPro_Tor;
      EditText TxtProTor = ViewBindings.findChildViewById(rootView, id);
      if (TxtProTor == null) {
        break missingId;
      }

      id = R.id.TxtPro_Tot;
      EditText TxtProTot = ViewBindings.findChildViewById(rootView, id);
      if (TxtProTot == null) {
        break missingId;
      }

      // Table rows are searched from rootView like every other view, not through the table layouts
      // above. Moving a row to another table in the layout therefore needs no change here, as long
      // as it stays inside rootView's tree.
      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.tableRow1A;
      TableRow tableRow1A = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1A == null) {
        break missingId;
      }

      id = R.id.tableRow1X;
      TableRow tableRow1X = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1X == null) {
        break missingId;
      }

      id = R.id.tableRow1Y;
      TableRow tableRow1Y = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1Y == null) {
        break missingId;
      }

      id = R.id.tableRow1Z;
      TableRow tableRow1Z = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1Z == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.tableRow2A;
      TableRow tableRow2A = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2A == null) {
        break missingId;
      }

      id = R.id.tableRow2X;
      TableRow tableRow2X = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2X == null) {
        break missingId;
      }

      id = R.id.tableRow2Y;
      TableRow tableRow2Y = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2Y == null) {
        break missingId;
      }

      id = R.id.tableRow2Z;
      TableRow tableRow2Z = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2Z == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast needs the root passed in to be a
      // LinearLayout, so any other root type throws ClassCastException here even though all
      // children were found.
      return new FrmProformaBinding((LinearLayout) rootView, CboProCue, CboProTie, ChProAut,
          CmdProAdd, CmdProAnu, CmdProCli, CmdProEli, CmdProGua, CmdProImp, CmdProNue, CmdProRuc,
          CmdProSel, CmdProSto, CmdProTip, LvProforma, MiTabla, MiTablaA, MiTablaX, MiTablaY,
          MiTablaZ, TxtProCan, TxtProCli, TxtProCod, TxtProDes, TxtProFec, TxtProImp, TxtProNum,
          TxtProPie, TxtProPre, TxtProRuc, TxtProSer, TxtProTor, TxtProTot, tableRow1, tableRow1A,
          tableRow1X, tableRow1Y, tableRow1Z, tableRow2, tableRow2A, tableRow2X, tableRow2Y,
          tableRow2Z);
    }
    // Turns the numeric id into its resource name in package:id/entry form, for example ending in
    // id/TxtPro_Cod. This call can itself throw if the id is unknown to the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
