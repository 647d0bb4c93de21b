/*
 * Binds the frm_cam_pas layout. inflate creates the views, and bind collects the layout's
 * container, button and three text inputs into final fields, throwing a NullPointerException that
 * names the first child it cannot find.
 */
package com.example.lq2025.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.lq2025.R;

/**
 * Holds references only and keeps no other state, so binding the same root twice gives two objects
 * over the same views.
 */
public final class FrmCamPasBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout Arriba;

  @NonNull
  public final Button CmdCPCam;

  @NonNull
  public final EditText TxtCPNP;

  @NonNull
  public final EditText TxtCPPA;

  @NonNull
  public final EditText TxtCPRP;

  private FrmCamPasBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout Arriba,
      @NonNull Button CmdCPCam, @NonNull EditText TxtCPNP, @NonNull EditText TxtCPPA,
      @NonNull EditText TxtCPRP) {
    this.rootView = rootView;
    this.Arriba = Arriba;
    this.CmdCPCam = CmdCPCam;
    this.TxtCPNP = TxtCPNP;
    this.TxtCPPA = TxtCPPA;
    this.TxtCPRP = TxtCPRP;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The root is a ScrollView, the type bind casts the view to.
    return rootView;
  }

  @NonNull
  public static FrmCamPasBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the returned root
    // has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmCamPasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; attaching, if asked for, is done by addView below,
    // so the binding is built from the returned root either way.
    View root = inflater.inflate(R.layout.frm_cam_pas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmCamPasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If TxtCP_NP is absent, id still equals R.id.TxtCP_NP at the break, so the exception names
    // that view even when TxtCP_PA or TxtCP_RP are also absent.
    missingId: {
      id = R.id.Arriba;
      RelativeLayout Arriba = ViewBindings.findChildViewById(rootView, id);
      if (Arriba == null) {
        break missingId;
      }

      id = R.id.CmdCP_Cam;
      Button CmdCPCam = ViewBindings.findChildViewById(rootView, id);
      if (CmdCPCam == null) {
        break missingId;
      }

      id = R.id.TxtCP_NP;
      EditText TxtCPNP = ViewBindings.findChildViewById(rootView, id);
      if (TxtCPNP == null) {
        break missingId;
      }

      id = R.id.TxtCP_PA;
      EditText TxtCPPA = ViewBindings.findChildViewById(rootView, id);
      if (TxtCPPA == null) {
        break missingId;
      }

      id = R.id.TxtCP_RP;
      EditText TxtCPRP = ViewBindings.findChildViewById(rootView, id);
      if (TxtCPRP == null) {
        break missingId;
      }

      return new FrmCamPasBinding((ScrollView) rootView, Arriba, CmdCPCam, TxtCPNP, TxtCPPA,
          TxtCPRP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
