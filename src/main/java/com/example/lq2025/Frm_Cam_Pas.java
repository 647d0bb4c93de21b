/*
 * Password-change screen: the button checks that all three fields are filled and that the new
 * password matches its repeat, then sends CAM_PAS with the current password as P2 and the new one
 * as P3, while ClsFUN.GetURL adds the APK_ID set at login as P1. The |-separated reply is read
 * like the login one: MS shows the server message, OK confirms the change, an empty reply shows
 * error 001 and any other error 002.
 */
package com.example.lq2025;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import java.util.regex.Pattern;

public class Frm_Cam_Pas extends Activity {

    Button CmdCam;
    EditText TxtPA, TxtNP, TxtRP;
    ClsFUN FUN;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.frm_cam_pas);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        FUN = new ClsFUN (Frm_Cam_Pas.this);

       CmdCam = (Button)findViewById(R.id.CmdCP_Cam);

       TxtPA = (EditText)findViewById(R.id.TxtCP_PA);
       TxtNP = (EditText)findViewById(R.id.TxtCP_NP);
       TxtRP = (EditText)findViewById(R.id.TxtCP_RP);


       CmdCam.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               String PassAnt = TxtPA.getText().toString().trim();
               String PassNew = TxtNP.getText().toString().trim();
               String PassRep = TxtRP.getText().toString().trim();

               // Checked in order; the first empty field shows its message and stops.
               if( PassAnt.length()==0)  {FUN.MsgBox("Ingrese el password actual" ); return;}
               if( PassNew.length()==0)  {FUN.MsgBox("Ingrese el nuevo password" ); return;}
               if( PassRep.length()==0)  {FUN.MsgBox("Repita el nuevo password" ); return;}

               // compareTo equal to 0 requires an exact, case-sensitive match.
               if( !(PassNew.compareTo(PassRep)==0)) { FUN.MsgBox("Los passord nuevos son distintos"); return; }

               String Resultado = FUN.GetURL("CAM_PAS", "P2=" + FUN.StrURL(PassAnt) + "&P3=" + FUN.StrURL(PassNew));
               if (Resultado.length()==0) { FUN.MsgBox("Error de conexion 001"); return; }
               // Pattern.quote keeps | literal in the regex split.
               String[] Rs = Resultado.split(Pattern.quote("|"));
               if (Rs.length>2 && Rs[1].compareTo("MS")==0) { FUN.MsgBox(Rs[2]); return; }
               // OK needs only the status field, so two fields suffice.
               if (Rs.length>1 && Rs[1].compareTo("OK")==0) { FUN.MsgBox("El password ha sido cambiado"); return; }
               FUN.MsgBox("Error de conexion 002");

           }
       });



    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
