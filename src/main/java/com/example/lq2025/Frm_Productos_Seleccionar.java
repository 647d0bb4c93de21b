/*
 * Lets the user search products by code and/or description, lists the matches and hands a chosen
 * product back to the activity that opened this one. A search click builds a query on shared.Url
 * from the trimmed fields and passes it to FUN.GetDATA. LlenarLista then parses the returned XML
 * into mItems kept in the static MisItems list that the adapter wraps. Each row has two buttons:
 * one returns the product's fields as result extras and closes the screen, and the other stores
 * the product in the Singleton and opens Frm_Stock_Consultar.
 */
package com.example.lq2025;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Frm_Productos_Seleccionar extends Activity {
    ListView MiLista;
    private ArrayAdapter<mItems> listAdapter;
    /**
     * Static, so every instance of this activity shares one list; onCreate and LlenarLista both
     * clear it before refilling, so rows left by an earlier instance are not shown.
     */
    static ArrayList<Frm_Productos_Seleccionar.mItems> MisItems = new ArrayList<Frm_Productos_Seleccionar.mItems>();
    EditText TxtCod,TxtDes;
    Button CmdBus;
    ClsFUN FUN;
    Singleton shared = Singleton.getInstance();
    String STR_XML = "";
    /**
     * Snapshot of the last parsed results, returned from onRetainNonConfigurationInstance so that
     * a configuration change can rebuild the list without querying again.
     */
    private mItems[] items;
    @Override
    public Object onRetainNonConfigurationInstance() {
        return items;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.frm_productos_seleccionar);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        FUN = new ClsFUN(this);
        TxtCod = (EditText)findViewById(R.id.TxtPS_Cod);
        TxtDes = (EditText)findViewById(R.id.TxtPS_Des);
        CmdBus = (Button)findViewById(R.id.CmdPS_Bus);
        MiLista = (ListView)findViewById(R.id.LvPro_Sel);

        // Null on a first launch; after a configuration change it holds the array the previous
        // instance returned from onRetainNonConfigurationInstance.
        items = (Frm_Productos_Seleccionar.mItems[]) getLastNonConfigurationInstance();
        listAdapter = new Frm_Productos_Seleccionar.SelectArralAdapter(this, MisItems);
        // The adapter already references MisItems, so clearing and refilling the list here changes
        // what the ListView shows.
        MisItems.clear();
        if (items != null) Collections.addAll(MisItems, items);
        MiLista.setAdapter( listAdapter );
        CmdBus.setOnClickListener(onCmdBus);

    }
    public View.OnClickListener onCmdBus = new View.OnClickListener() {
        public void onClick(View v) {
            String xRes="", xCod="", xDes="";

            xCod = TxtCod.getText().toString().trim();
            xDes = TxtDes.getText().toString().trim();

            // At least one of code or description must be non-empty; with both blank no request is
            // sent.
            if ( xCod.length() == 0 && xDes.length() == 0 ) {
                FUN.MsgBox("Ingrese por lo menos uno de los parametros");
                return;
            }

            // Appends three parameters to shared.Url: the URL-encoded code, the encoded
            // description and shared.APK_ID.
            xRes = FUN.GetDATA( shared.Url + "03&P1=" + FUN.StrURL(xCod) + "&P2=" + FUN.StrURL(xDes) + "&P3=" + shared.APK_ID );

            // Either of these two literal replies shows a toast and closes the screen instead of
            // parsing the reply as XML.
            if (xRes.compareTo("USU_NH") == 0 || xRes.compareTo("USU_NP") == 0) {
                Toast.makeText(Frm_Productos_Seleccionar.this, "Usuario no habilitado", Toast.LENGTH_LONG).show();
                finish();
            } else {
                STR_XML = xRes;
                LlenarLista(STR_XML);
            }
        }
    };
    /**
     * Each <p> element becomes one mItems. Its children a through h give, in order, the values for
     * StrID, StrPI, the code, StrDE, StrPR, StrST, StrSE and StrET, and a description equal to
     * "xx" is stored as empty.
     */
    void LlenarLista(String xml) {
        String xID="",xPI="",xCO="",xDE="",xPR="",xST="",xSE="",xET="";
        MisItems.clear();
        XMLParser objXML = new XMLParser();
        NodeList nodes = objXML.getDomElement(xml).getElementsByTagName("p");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            xID = objXML.getValue(e, "a").toString();
            xPI = objXML.getValue(e, "b").toString();
            xCO = objXML.getValue(e, "c").toString();
            xDE = objXML.getValue(e, "d").toString();
            xPR = objXML.getValue(e, "e").toString();
            xST = objXML.getValue(e, "f").toString();
            xSE = objXML.getValue(e, "g").toString();
            xET = objXML.getValue(e, "h").toString();
            if (xDE.compareTo("xx") == 0) xDE = "";
            // The code is kept twice. StrCO holds the display text code + " x " + PI, and StrKO
            // holds the raw code that the select button returns. For code A10 and PI 12, the row
            // shows "A10 x 12" and the CO extra is "A10".
            MisItems.add(new mItems( xID, xPI, xCO + " x " + xPI, xDE, xPR,xST,xSE,xET,xCO ));
        }
        // Refreshes the retained snapshot so a later configuration change restores these results,
        // and re-setting the adapter redraws the list.
        items = MisItems.toArray(new mItems[0]);
        MiLista.setAdapter(listAdapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
    /**
     * toString returns only StrID, but getView fills every label itself.
     */
    private static class mItems {
        public String StrID,StrPI,StrCO,StrDE,StrPR,StrST,StrSE,StrET,StrKO;
        public mItems(String pID,String pPI,String pCO,String pDE,String pPR,String pST, String pSE,String pET,String pKO)
        { StrID=pID; StrPI=pPI; StrCO=pCO; StrDE=pDE; StrPR=pPR; StrST=pST; StrSE=pSE; StrET=pET; StrKO = pKO;}
        public String toString() { return StrID; }
    }
    private static class SelectViewHolder {
        public TextView LblCO,LblDE,LblPR,LblST,LblSE,LblET;
        public Button CmdOK,CmdDE;
        public SelectViewHolder(TextView CO, TextView DE, TextView PR, TextView ST, TextView SE,TextView ET,Button OK,Button DET) {
            this.LblCO = CO;
            this.LblDE = DE;
            this.LblPR = PR;
            this.LblST = ST;
            this.LblSE = SE;
            this.LblET = ET;
            this.CmdOK = OK;
            this.CmdDE = DET;
        }
    }
    private static class SelectArralAdapter extends ArrayAdapter<Frm_Productos_Seleccionar.mItems> {
        Context contextt;
        private LayoutInflater inflater;
        public SelectArralAdapter(Context context, List<mItems> objects)
        {
            super(context, R.layout.item_producto, R.id.txt_b_cod, objects);
            inflater = LayoutInflater.from(context);
            this.contextt = context;
        }
        /**
         * A recycled row reuses the holder stored in its tag. Labels and both listeners are
         * reassigned on every call because the view may have shown another product. The final
         * copies let each listener act on the item at this position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            Frm_Productos_Seleccionar.SelectViewHolder holder = null;
            final Frm_Productos_Seleccionar.mItems p = getItem(position);
            final String itemId = p.StrID, itemPi = p.StrPI,itemKo = p.StrKO,itemDe = p.StrDE,itemPr = p.StrPR,itemSt = p.StrST,itemSe = p.StrSE;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_producto, null);
                holder = new SelectViewHolder(
                        (TextView) convertView.findViewById(R.id.txt_b_cod),
                        (TextView) convertView.findViewById(R.id.txt_b_des),
                        (TextView) convertView.findViewById(R.id.txt_b_pre),
                        (TextView) convertView.findViewById(R.id.txt_b_sto),
                        (TextView) convertView.findViewById(R.id.txt_b_sep),
                        (TextView) convertView.findViewById(R.id.txt_b_et),
                        (Button) convertView.findViewById(R.id.cmd_b_ok),
                        (Button) convertView.findViewById(R.id.cmd_b_det)
                );
                convertView.setTag(holder);
            } else {
                holder = (Frm_Productos_Seleccionar.SelectViewHolder) convertView.getTag();
            }
            holder.LblCO.setText( p.StrCO  );
            holder.LblDE.setText( p.StrDE );
            holder.LblPR.setText( p.StrPR );
            holder.LblST.setText( p.StrST );
            holder.LblSE.setText( p.StrSE );
            holder.LblET.setText( p.StrET );

            holder.CmdOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Result extras are ID, PI, CO, DE, PR, ST and SE. CO carries the raw code
                    // StrKO, not the display text, and StrET is not sent.
                    Intent data = new Intent();
                    data.putExtra("ID",itemId);
                    data.putExtra("PI",itemPi);
                    data.putExtra("CO",itemKo);
                    data.putExtra("DE", itemDe);
                    data.putExtra("PR", itemPr);
                    data.putExtra("ST", itemSt);
                    data.putExtra("SE", itemSe);
                    ((Activity) contextt).setResult(RESULT_OK, data);
                    ((Activity)contextt).finish();
                }
            });
            holder.CmdDE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id and PI reach Frm_Stock_Consultar through the Singleton rather than
                    // the Intent, so they are set before the activity starts.
                    Singleton shared = Singleton.getInstance();
                    shared.STO_ID = itemId;
                    shared.STO_PI = itemPi;
                    Intent intent = new Intent(contextt, Frm_Stock_Consultar.class);
                    ((Activity)contextt).startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
