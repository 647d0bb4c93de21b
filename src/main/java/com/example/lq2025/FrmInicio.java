/*
 * Login screen: on start it asks for storage and network-state permissions if storage writing is
 * denied, and refills user, password and a checkbox from MisPreferencias. The button sends
 * LG_2022_JUNIO with the encoded user and password and splits the reply on |: field 1 is the
 * status, MS shows the server text in field 2, and OK with at least twelve fields fills the
 * Singleton's APK_ fields and the L_TIENDAS, L_USUARIOS and L_EMPRESAS lists, saves the entries
 * and opens Frm_Menu in place of this screen. ClsFUN.GetURL later sends APK_ID as P1.
 */
package com.example.lq2025;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.regex.Pattern;

public class FrmInicio extends Activity{

    Singleton appState = Singleton.getInstance();
    Button CmdIni;
    EditText TxtU, TxtP;
    CheckBox Ch;
    ClsFUN FUN;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int TAKE_STORE = 1;
    /**
     * Count of permissions granted by that request; two means both.
     */
    int PERMISOS_OK=0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.activity_frm_inicio);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

            FUN = new ClsFUN (FrmInicio.this);

            // The answer arrives later in onRequestPermissionsResult; the screen is built
            // meanwhile.
            if (ContextCompat.checkSelfPermission(FrmInicio.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_DENIED){
                ActivityCompat.requestPermissions(FrmInicio.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.ACCESS_NETWORK_STATE} ,  TAKE_STORE );
            }



              SharedPreferences preferences= getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);

              String vUser = preferences.getString("USER", "");
              String vPass = preferences.getString("PASS", "");
              // CHEC defaults to 1, so the box starts checked on first run; only 0 unchecks it.
              String vChk = preferences.getString("CHEC", "1");

              CmdIni = (Button)findViewById(R.id.CmdIni_Ini);
              Ch = (CheckBox)findViewById(R.id.ChWF);
              TxtU = (EditText)findViewById(R.id.TxtIni_Usu);
              TxtP = (EditText)findViewById(R.id.TxtIni_Pas);

             if( vChk.compareTo("0")==0) Ch.setChecked(false); else Ch.setChecked(true);

              TxtU.setText(vUser);
              TxtP.setText(vPass);


              CmdIni.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      String Usuario = TxtU.getText().toString().trim();
                      String Password = TxtP.getText().toString().trim();

                      if (Usuario.length()==0) {

                        FUN.MsgBox("Ingrese el nombre del usuario"); TxtU.requestFocus();
                       return;

                      }

                      if (Password.length()==0) {

                          FUN.MsgBox("Ingrese el password"); TxtP.requestFocus();
                          return;

                      }


                      // The password is masked so that it does not reach the log
                      String Url_Cmd   = appState.Url + "LG_2022_JUNIO&P1="+Usuario+"&P2=****"  ;
                      Log.e("URL", "URL:"+Url_Cmd );
                      // Both values go through StrURL so characters such as & or = cannot split
                      // the query; an empty result is reported as error 001.
                      String Resultado = FUN.GetDATA(appState.Url + "LG_2022_JUNIO&P1="+FUN.StrURL(Usuario)+"&P2="+FUN.StrURL(Password));

                      if(Resultado.length()==0) {FUN.MsgBox("Error de conexion 001") ; TxtU.requestFocus(); return;}

                      String[] NOMBRES ;

                      // split takes a regular expression in which a lone | means alternation, so
                      // Pattern.quote is needed to split on the literal bar.
                      NOMBRES = Resultado.split(Pattern.quote("|"));

                      if(NOMBRES.length>2 && NOMBRES[1].compareTo("MS")==0) {FUN.MsgBox(NOMBRES[2]) ; TxtU.requestFocus(); return;}

                      // Index 11 is the highest read below, hence the length check; field 0 is
                      // never read.
                      if(NOMBRES.length>11 && NOMBRES[1].compareTo("OK")==0) {

                      appState.APK_ID = NOMBRES[2] ;
                      appState.APK_FE  = NOMBRES[3] ;

                      // Val turns blank or non-numeric fields into 0.
                      appState.APK_MOD  = FUN.Val(NOMBRES[4])  ;
                      appState.APK_ANU  = FUN.Val(NOMBRES[5])  ;
                      appState.APK_ELI  = FUN.Val(NOMBRES[6])  ;

                      appState.APK_TIENDA = NOMBRES[7];

                      // NOMBRES is overwritten with the @-separated list, so each later list first
                      // splits Resultado again before indexing.
                      NOMBRES = NOMBRES[8].split("@");

                      // Cleared before refilling so a second login does not append to the first
                      // one's lists.
                      appState.L_TIENDAS.clear();
                      for (int i = 0; i < NOMBRES.length ; i++) { appState.L_TIENDAS.add(NOMBRES[i]); }

                      NOMBRES = Resultado.split(Pattern.quote("|"));
                      NOMBRES = NOMBRES[9].split("@");

                      appState.L_USUARIOS.clear();
                      for (int i = 0; i < NOMBRES.length ; i++) { appState.L_USUARIOS.add(NOMBRES[i]); }

                      NOMBRES = Resultado.split(Pattern.quote("|"));
                      NOMBRES = NOMBRES[10].split("@");

                      appState.L_EMPRESAS.clear();
                      for (int i = 0; i < NOMBRES.length ; i++) { appState.L_EMPRESAS.add(NOMBRES[i]); }

                      NOMBRES = Resultado.split(Pattern.quote("|"));
                      appState.APK_LQ_USER_ID = NOMBRES[11];


                          SharedPreferences preferences= getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                          SharedPreferences.Editor editor = preferences.edit();

                          // CHEC records the checkbox as 1 or 0 for the next start.
                          if(Ch.isChecked()) {

                              editor.putString("USER", Usuario);
                              editor.putString("PASS", Password);
                              editor.putString("CHEC","1");

                          } else {

                              editor.putString("USER", Usuario);
                              editor.putString("PASS", Password);
                              editor.putString("CHEC", "0");

                          }

                          // commit writes synchronously, so the values are stored before the menu
                          // opens.
                          editor.commit(); // Grabamos los cambios en SharedPreferences


                          Intent intent = new Intent(FrmInicio.this,Frm_Menu.class);
                          startActivity(intent);
                          // finish removes the login screen, so Back from the menu does not return
                          // here.
                          finish();
                         }
                       else {  FUN.MsgBox("Error de conexion 002") ; TxtU.requestFocus(); }

                  }
              });




    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the right-slide animations, the reverse of those used on entering.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * finishAffinity closes this activity and those below it in the same task.
     */
    private void closeNow() {    finishAffinity();   }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

   switch (requestCode) {
       case TAKE_STORE:
            // grantResults follows the order of the requested array: write storage first, network
            // state second.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {PERMISOS_OK++;}
            if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {PERMISOS_OK++;}

            // Unless both were granted, the app closes and a toast asks for the permissions.
            if (!(PERMISOS_OK == 2)) { // Si tiene ambos permisos

                closeNow();
                Toast.makeText(getApplicationContext(), "Se requiere dar los permisos para continuar", Toast.LENGTH_LONG).show();

            }
            break;
    }
}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with nothing added, so the menu stays empty.
        return true;
    }
}
