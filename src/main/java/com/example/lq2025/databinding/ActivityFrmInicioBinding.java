/*
 * Ties the activity_frm_inicio layout to typed fields. inflate builds the view tree and passes it
 * to bind, which looks up the five required children and returns a binding holding them, or throws
 * if any is absent.
 */
package com.example.lq2025.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.lq2025.R;

public final class ActivityFrmInicioBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout Arriba;

  @NonNull
  public final CheckBox ChWF;

  @NonNull
  public final Button CmdIniIni;

  @NonNull
  public final EditText TxtIniPas;

  @NonNull
  public final EditText TxtIniUsu;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityFrmInicioBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout Arriba,
      @NonNull CheckBox ChWF, @NonNull Button CmdIniIni, @NonNull EditText TxtIniPas,
      @NonNull EditText TxtIniUsu) {
    this.rootView = rootView;
    this.Arriba = Arriba;
    this.ChWF = ChWF;
    this.CmdIniIni = CmdIniIni;
    this.TxtIniPas = TxtIniPas;
    this.TxtIniUsu = TxtIniUsu;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFrmInicioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrmInicioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the parent, when given, only supplies
    // layout parameters and the view is added by addView below. If attachToParent is true with a
    // null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_frm_inicio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrmInicioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id being checked, so after a break it names the first absent view in
    // this order; later ones are not examined.
    missingId: {
      id = R.id.Arriba;
      RelativeLayout Arriba = ViewBindings.findChildViewById(rootView, id);
      if (Arriba == null) {
        break missingId;
      }

      id = R.id.ChWF;
      CheckBox ChWF = ViewBindings.findChildViewById(rootView, id);
      if (ChWF == null) {
        break missingId;
      }

      id = R.id.CmdIni_Ini;
      Button CmdIniIni = ViewBindings.findChildViewById(rootView, id);
      if (CmdIniIni == null) {
        break missingId;
      }

      id = R.id.TxtIni_Pas;
      EditText TxtIniPas = ViewBindings.findChildViewById(rootView, id);
      if (TxtIniPas == null) {
        break missingId;
      }

      id = R.id.TxtIni_Usu;
      EditText TxtIniUsu = ViewBindings.findChildViewById(rootView, id);
      if (TxtIniUsu == null) {
        break missingId;
      }

      // The root must be a ScrollView, otherwise this cast throws ClassCastException.
      return new ActivityFrmInicioBinding((ScrollView) rootView, Arriba, ChWF, CmdIniIni, TxtIniPas,
          TxtIniUsu);
    }
    // getResourceName gives a name such as "com.example.lq2025:id/ChWF" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
