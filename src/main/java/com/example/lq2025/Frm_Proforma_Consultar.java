/*
 * Runs a search from five text fields (TxtSer, TxtNum, TxtRuc, TxtFec, TxtCli), lists the results
 * and lets the user open a result or start a copy of it in Frm_Proforma. A search click builds an
 * LP_EX_24 query on shared.Url and passes it to FUN.GetDATA. LlenarLista parses the returned XML
 * into mItems held in the static MisItems list that the adapter wraps. The filter checkbox state
 * lives in shared.bProC_Ch. The row buttons pass data to Frm_Proforma only through the Singleton
 * fields COT_LOAD and COT_COPY. Copying an item whose bi value is not "0" first asks for a user
 * and password, which are checked with a CPY_VAL_AUT request.
 */
package com.example.lq2025;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Frm_Proforma_Consultar extends Activity {
    ListView MiLista;
    private ArrayAdapter<mItems> listAdapter;
    /**
     * Static list shared by all instances of this activity; onCreate and LlenarLista clear it
     * before refilling.
     */
    static ArrayList<Frm_Proforma_Consultar.mItems> MisItems = new ArrayList<Frm_Proforma_Consultar.mItems>();
    EditText TxtSer,TxtNum,TxtRuc,TxtFec,TxtCli;
    Button CmdBus;
    CheckBox ChFil;
    ClsFUN FUN;
    Singleton shared = Singleton.getInstance();
    String STR_XML = "";
    /**
     * Last parsed results, handed over on a configuration change through
     * onRetainNonConfigurationInstance.
     */
    private mItems[] items;

    @Override public Object onRetainNonConfigurationInstance() {return items;}
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.frm_proforma_consultar);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        FUN = new ClsFUN(Frm_Proforma_Consultar.this);
        TxtSer = (EditText) findViewById(R.id.TxtProC_Ser);
        TxtNum = (EditText) findViewById(R.id.TxtProC_Num);
        TxtRuc = (EditText) findViewById(R.id.TxtProC_Ruc);
        TxtFec = (EditText) findViewById(R.id.TxtProC_Fec);
        TxtCli = (EditText) findViewById(R.id.TxtProC_Cli);
        CmdBus =  (Button) findViewById(R.id.CmdProC_Bus);
        ChFil = (CheckBox) findViewById(R.id.ChProC_Fil);
        MiLista = (ListView) findViewById(R.id.LvPCon_Lis);
        this.items = (mItems[]) getLastNonConfigurationInstance();
        listAdapter = new Frm_Proforma_Consultar.SelectArralAdapter(this, MisItems);
        MisItems.clear();
        // The adapter is attached here only when retained results exist; on a fresh start the list
        // has no adapter until LlenarLista sets it after the first search.
        if (items != null) { Collections.addAll(MisItems, items); MiLista.setAdapter(listAdapter); }
        // The date field starts with shared.APK_FE, so a search with no other input still has a
        // date criterion.
        TxtFec.setText( shared.APK_FE );
        CmdBus.setOnClickListener(onCmdBus);
        ChFil.setOnClickListener(onCmdCh);
        ChFil.setChecked( shared.bProC_Ch );
    }
    /**
     * Mirrors the checkbox into shared.bProC_Ch on each click so the choice outlasts this activity
     * instance.
     */
    public View.OnClickListener onCmdCh = new View.OnClickListener() {
        public void onClick(View v) {
            if ( ChFil.isChecked() )
                shared.bProC_Ch = true;
            else
                shared.bProC_Ch = false;
        }
    };
    public View.OnClickListener onCmdBus = new View.OnClickListener() {
        public void onClick(View v) {
            String LnkWS = "", xSer="", xNum="", xRuc="", xFec="", xCli="";

            xSer = TxtSer.getText().toString().trim();
            xNum = TxtNum.getText().toString().trim();
            xFec = TxtFec.getText().toString().trim();
            xRuc = TxtRuc.getText().toString().trim();
            xCli = TxtCli.getText().toString().trim();


            // With the filter checked, P6 carries shared.APK_ID; otherwise P6 is "0". P1 is 0 in
            // both links, and the series goes last as P7.
            if ( ChFil.isChecked() )
                LnkWS = shared.Url + "LP_EX_24&P1=0&P2=" + FUN.StrURL(xNum) + "&P3=" + FUN.StrURL(xFec) + "&P4=" + FUN.StrURL(xRuc) + "&P5=" + FUN.StrURL(xCli) + "&P6=" + shared.APK_ID + "&P7=" + FUN.StrURL(xSer);
            else
                LnkWS = shared.Url + "LP_EX_24&P1=0&P2=" + FUN.StrURL(xNum) + "&P3=" + FUN.StrURL(xFec) + "&P4=" + FUN.StrURL(xRuc) + "&P5=" + FUN.StrURL(xCli) + "&P6=0&P7=" + FUN.StrURL(xSer);

            // The series length is not counted. With only the series filled, e.g. "F001", the sum
            // is 0 and no request is sent. The link built above is only used after this check
            // passes.
            if ( xNum.length() + xFec.length() + xRuc.length() + xCli.length() == 0 ) {
                FUN.MsgBox( "Para buscar ingrese por lo menos un caracter en uno de los campos" );
                return;
            }

            // The reply goes straight to LlenarLista, and the link is written to the error log
            // under tag LP.
            String xml = FUN.GetDATA(LnkWS);
            Log.e("LP","LNK="+LnkWS);
            LlenarLista(xml);
        }
    };
    /**
     * Each <pro> element becomes one mItems, built from its children id, sn, cl, tr, us, ve and
     * bi.
     */
    void LlenarLista(String xml) {
        String xID="",xSN="",xCL="",xTR="",xUS="",xVE="",xBI="";

        MisItems.clear();
        XMLParser objXML = new XMLParser();

        NodeList nodes = objXML.getDomElement(xml).getElementsByTagName("pro");
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Element e = (Element) nodes.item(i);
            xID = objXML.getValue(e, "id").toString();
            xSN = objXML.getValue(e, "sn").toString();
            xCL = objXML.getValue(e, "cl").toString();
            xTR = objXML.getValue(e, "tr").toString();
            xUS = objXML.getValue(e, "us").toString();
            xVE = objXML.getValue(e, "ve").toString();
            xBI = objXML.getValue(e, "bi").toString();

            // The literal "xx" becomes an empty string for sn, cl, us and ve.
            if (xSN.compareTo("xx") == 0) xSN = "";
            if (xCL.compareTo("xx") == 0) xCL = "";
            if (xUS.compareTo("xx") == 0) xUS = "";
            if (xVE.compareTo("xx") == 0) xVE = "";
            // For bi, "xx" becomes "0", so such an item takes the copy path that needs no
            // authorization in CmdCO.
            if (xBI.compareTo("xx") == 0) xBI = "0";

            MisItems.add(new Frm_Proforma_Consultar.mItems(xID,xSN,xCL,xTR,xUS,xVE,xBI));
        }
        // Keeps the retained snapshot in step with MisItems, and re-setting the adapter redraws
        // the list.
        items = MisItems.toArray(new mItems[0]);
        MiLista.setAdapter(listAdapter);
    }
    @Override public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
    /**
     * Re-reads the filter state from the Singleton each time the screen comes back to the
     * foreground.
     */
    @Override protected void onResume() {super.onResume(); ChFil.setChecked( shared.bProC_Ch ); }
    @Override protected void onRestart() {super.onRestart();}
    /**
     * Returns true without adding any items.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) { return true; }
    /**
     * LlenarLista passes sn as NU, cl as DE and tr as TO, which getView shows in LblNU, LblDE and
     * LblTO; toString returns only the id.
     */
    private static class mItems {
        public String StrNU,StrDE,StrTO,StrID,StrUS,StrVE,StrBI;
        public mItems(String ID,String NU,String DE,String TO, String US, String VE, String BI)
        { StrID=ID; StrNU=NU; StrDE=DE; StrTO=TO; StrUS = US; StrVE = VE; StrBI = BI;}
        public String toString() { return StrID; }
    }
    private static class SelectViewHolder {
        public TextView LblNU,LblDE,LblTO, LblUS, LblVE;
        public Button CmdOK,CmdCO;
        /**
         * The parameter order differs from the field declarations: the two buttons come before the
         * UL and VL labels, matching the findViewById order in getView.
         */
        public SelectViewHolder(TextView NU, TextView DE, TextView TO, Button OK, Button CO, TextView UL, TextView VL) {
            this.LblNU = NU;
            this.LblDE = DE;
            this.LblTO = TO;
            this.CmdOK = OK;
            this.CmdCO = CO;
            this.LblUS = UL;
            this.LblVE = VL;
        }
    }
    private static class SelectArralAdapter extends ArrayAdapter<Frm_Proforma_Consultar.mItems> {
        Context contextt;
        private LayoutInflater inflater;
        public SelectArralAdapter(Context context, List<mItems> objects)
        {
            super(context, R.layout.item_proforma_sel, R.id.txt_z_num, objects);
            inflater = LayoutInflater.from(context);
            this.contextt = context;
        }

        /**
         * Each call creates a ClsFUN and fetches the Singleton for the row's listeners to capture.
         * Labels and listeners are rebound every time because convertView may be a recycled row
         * that showed another item.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            final Singleton shared = Singleton.getInstance();
            final ClsFUN fun = new ClsFUN(contextt);

            SelectViewHolder holder;
            final Frm_Proforma_Consultar.mItems p = getItem(position);

            // Local variable copies to be accessible for the onClick listener
            final String itemId = p.StrID;
            final String itemBi = p.StrBI;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_proforma_sel, null);
                holder = new SelectViewHolder(
                        (TextView) convertView.findViewById(R.id.txt_z_num),
                        (TextView) convertView.findViewById(R.id.txt_z_cli),
                        (TextView) convertView.findViewById(R.id.txt_z_tot),
                        (Button) convertView.findViewById(R.id.cmd_z_ok),
                        (Button) convertView.findViewById(R.id.cmd_z_co),
                        (TextView) convertView.findViewById(R.id.txt_y_usu),
                        (TextView) convertView.findViewById(R.id.txt_y_ven)
                );
                convertView.setTag(holder);
            } else {
                holder = (SelectViewHolder) convertView.getTag();
            }
            // The record id is also kept as the tag of the number label.
            holder.LblNU.setTag(p.StrID);
            holder.LblNU.setText(p.StrNU);
            holder.LblDE.setText(p.StrDE);
            holder.LblTO.setText(p.StrTO);
            holder.LblUS.setText(p.StrUS);
            holder.LblVE.setText(p.StrVE);

            holder.CmdOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening an existing record sets COT_LOAD to the numeric id and clears
                    // COT_COPY. Frm_Proforma is started without extras, so these two fields are
                    // all it receives.
                    shared.COT_LOAD = fun.Val(itemId);
                    shared.COT_COPY = 0;
                    Intent intent = new Intent(contextt, Frm_Proforma.class);
                    ((Activity)contextt).startActivity(intent);
                }
            });
            holder.CmdCO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A bi value of "0" copies at once: COT_LOAD is cleared and COT_COPY is set to
                    // the id. Any other value builds a dialog with a spinner of shared.L_USUARIOS
                    // and a password field.
                    if ( itemBi.compareTo("0") == 0 ) {
                        shared.COT_LOAD = 0;
                        shared.COT_COPY = fun.Val(itemId);
                        Intent intent = new Intent(contextt, Frm_Proforma.class);
                        ((Activity)contextt).startActivity(intent);
                    } else {
                        LinearLayout layout = new LinearLayout(contextt);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        // Horizontal padding of 60 and the message's vertical padding of 40 are
                        // both converted with Frm_Proforma.convertPixelsToDp.
                        layout.setPaddingRelative(Frm_Proforma.convertPixelsToDp(60,contextt), 0, Frm_Proforma.convertPixelsToDp(60,contextt), 0);
                        final TextView LblMSG = new TextView(contextt);
                        final TextView LblUSU = new TextView(contextt);
                        final EditText TxtPAS = new EditText(contextt);
                        final Spinner CboUSU = new Spinner(contextt);

                        LblMSG.setTextColor(Color.WHITE);
                        LblMSG.setText("Se requiere autorizacion");
                        LblMSG.setPaddingRelative(0, Frm_Proforma.convertPixelsToDp(40,contextt), 0, Frm_Proforma.convertPixelsToDp(40,contextt));
                        layout.addView(LblMSG);

                        LblUSU.setTextColor(Color.WHITE);
                        LblUSU.setText("Usuario");
                        layout.addView(LblUSU);
                        Singleton shared = Singleton.getInstance();

                        ArrayAdapter<String> adsUSU = new ArrayAdapter <>(contextt,R.layout.spinner_item, shared.L_USUARIOS);
                        adsUSU.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        CboUSU.setAdapter(adsUSU);
                        layout.addView(CboUSU);

                        final TextView LblPAS = new TextView(contextt);
                        LblPAS.setTextColor(Color.WHITE);
                        LblPAS.setText("Password");
                        layout.addView(LblPAS);

                        TxtPAS.setText("");
                        // Combines the text class with the password variation so the typed
                        // characters are masked.
                        TxtPAS.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        layout.addView(TxtPAS);

                        AlertDialog.Builder alert = new AlertDialog.Builder( contextt );
                        alert.setTitle("GRUPO LQ");
                        alert.setView(layout);
                        alert.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                // Takes the current spinner choice and the trimmed password; both
                                // must be non-empty before the request is sent.
                                String xUSU=CboUSU.getSelectedItem().toString();
                                String xPAS = TxtPAS.getText().toString().trim();
                                String[] xZ;

                                if ( xUSU.length() == 0 ) { fun.MsgBox("Seleccione un usuario"); return; }
                                if ( xPAS.length() == 0 ) { fun.MsgBox("Ingrese el password"); return; }
                                String xRes = fun.GetURL("CPY_VAL_AUT","P2=" + fun.StrURL(xUSU) + "&P3=" + fun.StrURL(xPAS) );
                                // An empty reply is treated as a connection error and nothing is
                                // copied.
                                if ( xRes.length() == 0 ) { fun.MsgBox("Error de conexion"); return; }
                                // Splits on a literal pipe; Pattern.quote is needed because split
                                // takes a regular expression, where a bare | means alternation.
                                // For "x|MS|text" the message "text" is shown. For "x|OK" (two
                                // parts) the copy goes ahead. Any other reply shows the generic
                                // failure message.
                                xZ = xRes.split(Pattern.quote("|"));
                                if ( xZ.length > 2 && xZ[1].compareTo("MS") == 0 ) { fun.MsgBox(xZ[2]); return; }
                                if ( xZ.length > 1 && xZ[1].compareTo("OK") == 0 ) {
                                    // Same Singleton setup as the direct copy path, done only
                                    // after the server reply contains OK.
                                    shared.COT_LOAD = 0;
                                    shared.COT_COPY = fun.Val(itemId);
                                    Intent intent = new Intent(contextt, Frm_Proforma.class);
                                    ((Activity)contextt).startActivity(intent);
                                } else {
                                    fun.MsgBox("No se pudo completar la operacion");
                                    return;
                                }
                            }
                        });
                        alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        // A builder button dismisses the dialog after its handler runs, so the
                        // early returns above only skip the copy; another attempt needs a new tap
                        // on CmdCO.
                        alert.show();
                    }
                }
            });
            return convertView;
        }
    }


}
