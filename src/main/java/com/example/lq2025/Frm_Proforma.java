/*
 * Runs a proforma editing screen: a header with series, number, date, client id and name, store
 * and account, over a list of line items whose amounts are summed into two totals. Almost every
 * action sends an operation code with P-numbered parameters through FUN.GetURL or FUN.GetDATA and
 * branches on the text reply, either a bare code or a pipe-separated list whose second field is
 * OK, MS or MZ. Items live in the static MisItems list shown through SelectArralAdapter; adding,
 * removing or editing one first asks the server and only on success changes the list, renumbers
 * and calls SUMAR. onCreate copies, loads or fetches a starting set of items depending on COT_COPY
 * and COT_LOAD in the shared Singleton. The static ON_CHANGE flag records unsaved edits for the
 * back-button prompt, and most edit handlers do nothing unless CmdGua is enabled.
 */
package com.example.lq2025;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The widgets, the item list and its adapter are static so the static SUMAR and ALTER_OK methods
 * and the static adapter's click handlers can reach them; they point at whatever the latest
 * onCreate bound, so they are only valid while that instance's layout is alive.
 */
public class Frm_Proforma extends Activity {

    /**
     * Helper built in onCreate before the text watchers are attached; the watchers call it, so it
     * must exist before any watched field changes.
     */
    ClsFUN FUN;
    /**
     * Both child pickers are started with this same code, so onActivityResult tells their replies
     * apart by FRM_CALL, not by the request code.
     */
    int request_code = 1;
    /**
     * Set right before a picker is started and read back in onActivityResult to decide which
     * fields the returned extras fill.
     */
    int FRM_CALL = 0; //0 : CLIENTE,   1 : PRODUCTOS
    /**
     * The original price, stock, separated amount and pieces of the last picked product, filled in
     * onActivityResult and used by onCmdAdd as limits; they are reset to empty after a successful
     * add and by onCmdNue.
     */
    String STR_PRECIO_ORI="";
    String STR_STOCK_ORI="";
    String STR_SEPARADO="";
    String STR_PIEZAS_ORI="";
    String STR_XML="";

    static Spinner CboTiendas, CboEmpCue;
    CheckBox Ch;
    static EditText TxtSer, TxtNum, TxtFec, TxtRuc, TxtCli,  TxtTot, TxtTor, TxtCod, TxtDes, TxtPre, TxtCan, TxtImp, TxtPie, TxtAde;
    /**
     * 1 while there are unsaved edits, 0 right after a load, copy, save, delete or annul;
     * onBackPressed reads it to decide whether to ask before leaving. Because watcherX sets it on
     * any header text change, code that writes those fields has to reset it afterwards.
     */
    static int ON_CHANGE;

    static Button CmdEli , CmdAnu, CmdImp, CmdRuc, CmdCli,CmdSel ,CmdAdd ,CmdGua , CmdNue, CmdMnd, CmdTip , CmdSto, CmdMod;
    TextView iLbl_COD , iLbl_DES , iLbl_PRE , iLbl_CAN, iLbl_IMP , iLbl_PIE;
    Button iCmd_EDI , iCmd_ELI;

    /**
     * Handed back by onRetainNonConfigurationInstance and read again in onCreate through
     * getLastNonConfigurationInstance.
     */
    private mItems[] items;
    /**
     * Static, so it outlives a single activity instance; onCreate clears it after binding the
     * adapter. Each entry's StrNUM holds its 1-based row number, rewritten after every add or
     * remove.
     */
    static ArrayList<mItems> MisItems = new ArrayList<mItems>();
    /**
     * Static so the row click handlers inside the static adapter class can call
     * notifyDataSetChanged on the list they edit.
     */
    private static ArrayAdapter<mItems> listAdapter;
    static ListView MiLista;
    Singleton singleton = Singleton.getInstance();

    /**
     * Caches the row's child views in the row's tag so a recycled row skips the findViewById
     * calls. The constructor takes pieces before price, unlike the field order, and getView passes
     * them in that same constructor order.
     */
    private static class SelectViewHolder {
        public TextView LblCOD;
        public TextView LblDES;
        public TextView LblCAN;
        public TextView LblPRE;
        public TextView LblPIE;
        public TextView LblIMP;
        public Button CmdELI;
        public TextView LblNUM;
        public SelectViewHolder(TextView iCOD, TextView iDES,  TextView iCAN, TextView iPIE , TextView iPRE , TextView iIMP, Button iELI, TextView iNUM) {
            this.LblCOD = iCOD; this.LblDES = iDES;
            this.LblCAN = iCAN; this.LblPRE = iPRE; this.LblPIE = iPIE; this.LblIMP = iIMP;
            this.CmdELI = iELI; this.LblNUM = iNUM;
        }
    }

    /**
     * One line item: StrID is the product id, StrIT the key the server uses for this line in KIL,
     * GET_STOCK_JUN and the *_2021 calls, StrNUM the row number; quantity, pieces, price and
     * amount are kept as text and parsed again whenever a total is needed. toString yields StrID.
     */
    private static class mItems{
        public String StrID; public String StrCOD; public  String StrDES;
        public String StrCAN; public String StrPRE; public String StrIMP; public String StrIT;
        public String StrPIE; public String StrNUM;
        public mItems(String iID, String icod,  String iDES, String iCAN, String iPIE, String iPRE , String iIMP, String iIT, String iNUM) {this.StrID = iID; this.StrCOD = icod;
            this.StrDES = iDES; this.StrPRE = iPRE; this.StrCAN = iCAN; this.StrPIE = iPIE; this.StrIMP = iIMP; this.StrIT = iIT;
            this.StrNUM = iNUM; }
        public String toString() { return StrID; }}

    static boolean ALTER_OK(Context iContext, String iIT, String iID, String iPIE){
        ClsFUN iFUN = new ClsFUN(iContext);
        for (int i=0; i<MisItems.size();i++){
            if( iFUN.Val(MisItems.get(i).StrIT) != iFUN.Val(iIT)){
                if( iFUN.Val(MisItems.get(i).StrID) == iFUN.Val(iID)){
                    if( iFUN.Val(MisItems.get(i).StrPIE) == iFUN.Val(iPIE)){
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Binds each MisItems entry to an item_proforma row and attaches the delete, quantity, pieces
     * and price editors, each of which talks to the server before touching the item.
     */
    private static class SelectArralAdapter extends ArrayAdapter<mItems> {
        Context contextt;
        private LayoutInflater inflater;
        /**
         * txt_c_cod is handed to the base class as the text view id, but getView is overridden and
         * fills every field itself.
         */
        public SelectArralAdapter(Context context, List<mItems> objects) { super(context, R.layout.item_proforma, R.id.txt_c_cod, objects);
            inflater = LayoutInflater.from(context); contextt = context; }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The item object captured here is edited in place by the dialogs below, so the change
            // shows up once notifyDataSetChanged redraws the row.
            final mItems StrItem = getItem(position);
            final ClsFUN fun = new ClsFUN(contextt);
            Singleton singleton = Singleton.getInstance();
            TextView LblCOD; TextView LblDES; TextView LblCAN; TextView LblPRE; TextView LblPIE; TextView LblIMP;  Button CmdELI; TextView LblNUM;
            // A new row is inflated and its views cached in a holder; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_proforma, null);
                LblCOD = (TextView)convertView.findViewById(R.id.txt_c_cod); LblDES = (TextView)convertView.findViewById(R.id.txt_c_des);
                LblCAN = (TextView)convertView.findViewById(R.id.txt_c_can); LblPRE = (TextView)convertView.findViewById(R.id.txt_c_pre);
                LblPIE = (TextView)convertView.findViewById(R.id.txt_c_pie); LblIMP = (TextView)convertView.findViewById(R.id.txt_c_imp);
                CmdELI = (Button)convertView.findViewById(R.id.cmd_c_eli); LblNUM = (TextView)convertView.findViewById(R.id.txt_c_num);
                convertView.setTag(new SelectViewHolder(LblCOD, LblDES, LblCAN, LblPIE, LblPRE, LblIMP, CmdELI, LblNUM)); } else {
                SelectViewHolder viewHolder = (SelectViewHolder) convertView.getTag();
                LblCOD = viewHolder.LblCOD; LblDES = viewHolder.LblDES; LblCAN = viewHolder.LblCAN; LblPIE = viewHolder.LblPIE; LblPRE = viewHolder.LblPRE;
                LblIMP = viewHolder.LblIMP; CmdELI = viewHolder.CmdELI; LblNUM = viewHolder.LblNUM;}

            // Values and listeners are rebound on every call because a recycled row may have shown
            // a different item before.
            LblCOD.setText(StrItem.StrCOD); LblDES.setText(StrItem.StrDES); LblCAN.setText(StrItem.StrCAN); LblPRE.setText(StrItem.StrPRE);
            LblPIE.setText(StrItem.StrPIE); LblIMP.setText(StrItem.StrIMP); LblNUM.setText(StrItem.StrNUM);
            // Delete line: ignored when saving is disabled; otherwise asks the server to drop the
            // line by its StrIT and removes it locally only when the reply is exactly OK.
            CmdELI.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                if(!CmdGua.isEnabled()){return;} ON_CHANGE=1;
                String iRes = fun.GetURL("KIL", "P2=" + StrItem.StrIT);
                // Either of these two replies means the user is not enabled: a toast is shown and
                // the whole screen is closed.
                if(iRes.compareTo("USU_NH")==0 || iRes.compareTo("USU_NP")==0){ Toast.makeText(contextt, "Usuario no habilitado", Toast.LENGTH_LONG).show(); ((Activity)contextt).finish(); return; }
                if(iRes.compareTo("OK")==0){
                    // position is the one captured when this row was bound; after removal every
                    // remaining item is renumbered 1..n so StrNUM stays contiguous, e.g. removing
                    // row 2 of 3 turns the old row 3 into row 2.
                    MisItems.remove(position);
                    for(int i=0; i<MisItems.size(); i++){mItems iItem = MisItems.get(i); iItem.StrNUM = String.valueOf(i+1); }
                    listAdapter.notifyDataSetChanged();
                    // Totals are recomputed from the remaining amounts after the adapter redraw.
                    SUMAR(contextt);
                }else{  fun.MsgBox("Item no registrado" + StrItem.StrIT + " // " + iRes); } }});

            //SE MODIFICARA LA CANTIDAD. AL HABER MODIFICADO LA CANTIDAD SE TIENE QUE MODIFICAR EL IMPORTE TOTAL
            LblCAN.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                // Quantity editor: builds a dialog with the new quantity, the stock hint, a user
                // picker and a password, and only updates the item after the server accepts
                // MCAN_2021.
                if(!CmdGua.isEnabled()){return;} ON_CHANGE=1;
                LinearLayout layout = new LinearLayout(contextt); layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPaddingRelative(convertPixelsToDp(60, contextt), 0, convertPixelsToDp(60, contextt), 0);
                final TextView txtLABEL = new TextView(contextt); final EditText txtTEXT = new EditText(contextt);
                txtLABEL.setTextColor(Color.WHITE); txtLABEL.setText("Cantidad");  layout.addView(txtLABEL);
                // Decimal number keyboard, prefilled with the current quantity and fully selected
                // so typing replaces it.
                txtTEXT.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); txtTEXT.setSelectAllOnFocus(true); txtTEXT.setText(StrItem.StrCAN);  layout.addView(txtTEXT);
                // The reply for this line's StrIT and pieces is put as-is into the help text.
                String iStockAlterno= fun.GetURL("GET_STOCK_JUN","P2="+ StrItem.StrIT + "&P3=" + StrItem.StrPIE);
                final TextView txtAYUDA = new TextView(contextt); final TextView txtUsuario = new TextView(contextt);
                String MSG="En caso de modificar la cantidad se requiere ingresar el usuario y password. El stock menos separado actual es : "+iStockAlterno; txtAYUDA.setTextColor(Color.WHITE); txtAYUDA.setText(MSG); txtAYUDA.setPaddingRelative(0, convertPixelsToDp(40, contextt), 0, convertPixelsToDp(40, contextt) ); layout.addView(txtAYUDA);
                txtUsuario.setTextColor(Color.WHITE); txtUsuario.setText("Usuario"); layout.addView(txtUsuario);
                // The user choices come from L_USUARIOS in the Singleton.
                Singleton singleton = Singleton.getInstance(); Spinner cboUsu= new Spinner(contextt); ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(contextt, R.layout.spinner_item  , singleton.L_USUARIOS ); spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); cboUsu.setAdapter(spinnerArrayAdapter); layout.addView(cboUsu);
                final TextView txtPassword = new TextView(contextt); final EditText txtClave = new EditText(contextt);
                txtPassword.setTextColor(Color.WHITE); txtPassword.setText("Password"); layout.addView(txtPassword); txtClave.setText("");  txtClave.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); layout.addView(txtClave);
                AlertDialog.Builder builder = new AlertDialog.Builder(contextt);
                builder.setTitle("Modificar cantidad (" + StrItem.StrCAN +")");
                builder.setView(layout);
                builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) {
                    // Raising the quantity needs a user and password and sets the authorization
                    // flag to 1; lowering or keeping it sends 0 and whatever credentials were
                    // typed. Example: quantity 5 changed to 8 needs credentials; 5 changed to 3
                    // does not.
                    Double iAnt = fun.CDbl(StrItem.StrCAN,0);
                    Double iNu = fun.CDbl(txtTEXT.getText().toString());
                    String iUsu = cboUsu.getSelectedItem().toString(); String iClv = txtClave.getText().toString().trim();
                    String iAut="0";
                    if(iAnt<iNu){
                        if(iUsu.length()==0 || iClv.length()==0){ fun.MsgBox("Para asignar una cantidad mayor se requiere ingresar el usuario y password");   return; } iAut="1";
                    } String iMPIE = fun.FrmD(fun.Val(txtTEXT.getText().toString()) * fun.Val(StrItem.StrPIE) * fun.CDbl(StrItem.StrPRE), 3);
                    // P3 is the typed quantity, P4 the new amount (new quantity × pieces × price,
                    // through FrmD with 3), P5 and P6 the URL-encoded user and password, P7 the
                    // old quantity and P8 the authorization flag.
                    String iRes = fun.GetURL("MCAN_2021","P2=" + StrItem.StrIT + "&P3=" + txtTEXT.getText().toString()+ "&P4=" + iMPIE + "&P5=" + fun.StrURL(iUsu) +"&P6=" + fun.StrURL(iClv) + "&P7=" + StrItem.StrCAN+ "&P8=" + iAut);

                    // An empty reply stops here and the item keeps its old quantity.
                    if(iRes.compareTo("")==0){fun.MsgBox("Error al momento de intentar modificar la cantidad");  return;}
                    // The pipe is quoted because split takes a regex, where a bare | means
                    // alternation. Field 1 is the status: "a|MS|text" shows text, "a|OK" goes on,
                    // and a one-field reply such as "OK" falls into the unknown-error branch.
                    String[] iRs= iRes.split(Pattern.quote("|"));
                    if(iRs.length>2 && iRs[1].compareTo("MS")==0){ fun.MsgBox(iRs[2]); return; }
                    if(iRs.length<2 || iRs[1].compareTo("OK")!=0){  fun.MsgBox("Error desconocido al intentar modificar la cantidad"); return;}

                    // Only after OK is the quantity stored (through Val_) and the amount
                    // recomputed from the stored quantity, pieces and price, so the row matches
                    // what was sent as P4.
                    StrItem.StrCAN = fun.Val_(txtTEXT.getText().toString()); double iNu1= fun.Val(StrItem.StrCAN); double iNu2= fun.Val(StrItem.StrPIE); double iImp = iNu1*iNu2*fun.CDbl(StrItem.StrPRE); StrItem.StrIMP = fun.FrmD(iImp, 3);
                    listAdapter.notifyDataSetChanged();  SUMAR(contextt);
                }});
                // Cancel closes the dialog without any server call.
                builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); } });
                builder.show(); } });


            //SE MODIFICARA LA PIEZAS. AL HABER MODIFICADO LA CANTIDAD SE TIENE QUE MODIFICAR EL IMPORTE TOTAL
            LblPIE.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                // Pieces editor: same flow as the quantity editor but through MPIE_2021; here
                // raising the pieces needs credentials and sets the authorization flag.
                if(!CmdGua.isEnabled()){return;} ON_CHANGE=1;
                LinearLayout layout = new LinearLayout(contextt); layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPaddingRelative(convertPixelsToDp(60, contextt), 0, convertPixelsToDp(60, contextt), 0);
                final TextView txtLABEL = new TextView(contextt); final EditText txtTEXT = new EditText(contextt);
                txtLABEL.setTextColor(Color.WHITE); txtLABEL.setText("Piezas");  layout.addView(txtLABEL);
                txtTEXT.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); txtTEXT.setSelectAllOnFocus(true); txtTEXT.setText(StrItem.StrPIE);  layout.addView(txtTEXT);
                final TextView txtAYUDA = new TextView(contextt); final TextView txtUsuario = new TextView(contextt);
                String MSG="En caso de modificar la cantidad de piezas se requiere ingresar el usuario y password"; txtAYUDA.setTextColor(Color.WHITE); txtAYUDA.setText(MSG); txtAYUDA.setPaddingRelative(0, convertPixelsToDp(40, contextt), 0, convertPixelsToDp(40, contextt) ); layout.addView(txtAYUDA);
                txtUsuario.setTextColor(Color.WHITE); txtUsuario.setText("Usuario"); layout.addView(txtUsuario);
                Singleton singleton = Singleton.getInstance(); Spinner cboUsu= new Spinner(contextt); ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(contextt, R.layout.spinner_item  , singleton.L_USUARIOS ); spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); cboUsu.setAdapter(spinnerArrayAdapter); layout.addView(cboUsu);
                final TextView txtPassword = new TextView(contextt); final EditText txtClave = new EditText(contextt);
                txtPassword.setTextColor(Color.WHITE); txtPassword.setText("Password"); layout.addView(txtPassword); txtClave.setText("");  txtClave.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); layout.addView(txtClave);
                AlertDialog.Builder builder = new AlertDialog.Builder(contextt);
                builder.setTitle("Modificar cantidad de piezas (" + StrItem.StrPIE +")");
                builder.setView(layout);
                builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) {
                    // Example: pieces 2 changed to 4 needs user and password and sends flag 1; 2
                    // changed to 1 sends flag 0.
                    Double iAnt = fun.CDbl(StrItem.StrPIE,0);
                    Double iNu = fun.CDbl(txtTEXT.getText().toString());
                    String iUsu = cboUsu.getSelectedItem().toString(); String iClv = txtClave.getText().toString().trim();
                    String iAut="0";
                    if(iAnt<iNu){
                        if(iUsu.length()==0 || iClv.length()==0){ fun.MsgBox("Para asignar una cantidad de piezas mayor se requiere ingresar el usuario y password");   return; } iAut="1";
                    } String iMPIE = fun.FrmD(fun.Val(txtTEXT.getText().toString()) * fun.Val(StrItem.StrCAN) * fun.CDbl(StrItem.StrPRE), 3);
                    // P4 is typed pieces × current quantity × price; P7 carries the old pieces
                    // value.
                    String iRes = fun.GetURL("MPIE_2021","P2=" + StrItem.StrIT + "&P3=" + txtTEXT.getText().toString()+ "&P4=" + iMPIE + "&P5=" + fun.StrURL(iUsu) +"&P6=" + fun.StrURL(iClv) + "&P7=" + StrItem.StrPIE+ "&P8=" + iAut);

                    // An empty reply leaves the item unchanged.
                    if(iRes.compareTo("")==0){fun.MsgBox("Error al momento de intentar modificar la cantidad de piezas");  return;}
                    // Same reply layout as the quantity editor: field 1 OK or MS, field 2 the
                    // message.
                    String[] iRs= iRes.split(Pattern.quote("|"));
                    if(iRs.length>2 && iRs[1].compareTo("MS")==0){ fun.MsgBox(iRs[2]); return; }
                    if(iRs.length<2 || iRs[1].compareTo("OK")!=0){  fun.MsgBox("Error desconocido al intentar modificar la cantidad de piezas"); return;}

                    // The item is updated only after OK, and its amount is recomputed from the
                    // stored quantity, the new pieces and the price.
                    StrItem.StrPIE = fun.Val_(txtTEXT.getText().toString()); double iNu1= fun.Val(StrItem.StrCAN); double iNu2= fun.Val(StrItem.StrPIE); double iImp = iNu1*iNu2*fun.CDbl(StrItem.StrPRE); StrItem.StrIMP = fun.FrmD(iImp, 3);
                    listAdapter.notifyDataSetChanged();  SUMAR(contextt);
                }});
                builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); } });
                builder.show(); } });




            //SE MODIFICARA EL PRECIO. AL HABER MODIFICADO EL PRECIO SE TIENE QUE MODIFICAR EL IMPORTE
            LblPRE.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                // Price editor: same flow through MP_2021, but here it is lowering the price, not
                // raising it, that needs a user and password.
                if(!CmdGua.isEnabled()){return;} ON_CHANGE=1;
                LinearLayout layout = new LinearLayout(contextt); layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPaddingRelative(convertPixelsToDp(60, contextt), 0, convertPixelsToDp(60, contextt), 0);
                final TextView txtLABEL = new TextView(contextt); final EditText txtTEXT = new EditText(contextt);
                txtLABEL.setTextColor(Color.WHITE); txtLABEL.setText("Precio");  layout.addView(txtLABEL);
                txtTEXT.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); txtTEXT.setSelectAllOnFocus(true); txtTEXT.setText(StrItem.StrPRE);  layout.addView(txtTEXT);
                final TextView txtAYUDA = new TextView(contextt); final TextView txtUsuario = new TextView(contextt);
                String MSG="En caso de modificar el precio se requiere ingresar el usuario y password"; txtAYUDA.setTextColor(Color.WHITE); txtAYUDA.setText(MSG); txtAYUDA.setPaddingRelative(0, convertPixelsToDp(40, contextt), 0, convertPixelsToDp(40, contextt) ); layout.addView(txtAYUDA);
                txtUsuario.setTextColor(Color.WHITE); txtUsuario.setText("Usuario"); layout.addView(txtUsuario);
                Singleton singleton = Singleton.getInstance(); Spinner cboUsu= new Spinner(contextt); ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(contextt, R.layout.spinner_item  , singleton.L_USUARIOS ); spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); cboUsu.setAdapter(spinnerArrayAdapter); layout.addView(cboUsu);
                final TextView txtPassword = new TextView(contextt); final EditText txtClave = new EditText(contextt);
                txtPassword.setTextColor(Color.WHITE); txtPassword.setText("Password"); layout.addView(txtPassword); txtClave.setText("");  txtClave.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); layout.addView(txtClave);
                AlertDialog.Builder builder = new AlertDialog.Builder(contextt);
                builder.setTitle("Modificar precio  (" + StrItem.StrPRE +")");

                builder.setView(layout);
                builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) {
                    // Example: price 10.000 changed to 9.5 needs credentials and sends flag 1;
                    // changed to 12 sends flag 0.
                    Double iAnt = fun.CDbl(StrItem.StrPRE,3);
                    Double iNu = fun.CDbl(txtTEXT.getText().toString());
                    String iUsu = cboUsu.getSelectedItem().toString(); String iClv = txtClave.getText().toString().trim();
                    String iAut="0";
                    if(iAnt>iNu){
                        if(iUsu.length()==0 || iClv.length()==0){ fun.MsgBox("Para asignar un precio menor se requiere ingresar el usuario y password");   return; } iAut="1";
                    } String iMPIE = fun.FrmD(fun.Val(StrItem.StrCAN) * fun.Val(StrItem.StrPIE) * fun.CDbl(txtTEXT.getText().toString()), 3);
                    // P4 is quantity × pieces × the typed price; P7 carries the old price.
                    String iRes = fun.GetURL("MP_2021","P2=" + StrItem.StrIT + "&P3=" + txtTEXT.getText().toString()+ "&P4=" + iMPIE + "&P5=" + fun.StrURL(iUsu) +"&P6=" + fun.StrURL(iClv) + "&P7=" + StrItem.StrPRE+ "&P8=" + iAut);

                    // An empty reply leaves the item unchanged.
                    if(iRes.compareTo("")==0){fun.MsgBox("Error al momento de intentar modificar el precio");  return;}
                    // Same reply layout: field 1 OK or MS, field 2 the message.
                    String[] iRs= iRes.split(Pattern.quote("|"));
                    if(iRs.length>2 && iRs[1].compareTo("MS")==0){ fun.MsgBox(iRs[2]); return; }
                    if(iRs.length<2 || iRs[1].compareTo("OK")!=0){  fun.MsgBox("Error desconocido al intentar modificar el precio"); return;}

                    // The new price is stored through CDbl_ with 3, then the amount is recomputed
                    // from the stored values.
                    StrItem.StrPRE = fun.CDbl_(txtTEXT.getText().toString(),3); double iNu1= fun.Val(StrItem.StrCAN); double iNu2= fun.Val(StrItem.StrPIE); double iImp = iNu1*iNu2*fun.CDbl(StrItem.StrPRE); StrItem.StrIMP = fun.FrmD(iImp, 3);
                    listAdapter.notifyDataSetChanged(); SUMAR(contextt);
                }});
                builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); } });
                builder.show(); } });
            // The same row view is returned with fresh data and listeners, whether it was inflated
            // or recycled.
            return convertView; }}

    /**
     * Adds CDbl of every item's StrIMP and writes the sum through FrmD with 2 into both TxtTot and
     * TxtTor; an empty list writes the zero total. Example: amounts 12.500 and 7.250 give 19.75 in
     * both fields. Writing TxtTor fires watcherX, so ON_CHANGE becomes 1 and callers that mean "no
     * unsaved edits" set it back to 0 afterwards.
     */
    static void SUMAR(Context iContext){
        ClsFUN fun = new ClsFUN(iContext);
        double iTotal=0.0;
        for(int i=0; i<MisItems.size(); i++){mItems iItem = MisItems.get(i);
            iTotal= iTotal+fun.CDbl(iItem.StrIMP);
        }
        TxtTot.setText(fun.FrmD(iTotal, 2));
        TxtTor.setText(fun.FrmD(iTotal, 2));
    }

    /**
     * Old-style hook for keeping an object across a configuration change; onCreate reads it back
     * through getLastNonConfigurationInstance.
     */
    public Object onRetainNonConfigurationInstance() { return items; }

    /**
     * Divides px by densityDpi / DENSITY_DEFAULT (160) and truncates to int. Example: 60 at 320
     * dpi gives 30, at 160 dpi stays 60. The dialogs pass the result straight to
     * setPaddingRelative.
     */
    public static int convertPixelsToDp(float px, Context context){ Resources resources = context.getResources(); DisplayMetrics metrics = resources.getDisplayMetrics(); float dp = px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT); return (int) dp; }

    /**
     * Binds every widget and listener, fills the store and account spinners, then fills the item
     * list from a copy, a load or a fresh KPY request.
     */
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        // The no-title window feature has to be requested before setContentView adds content, or
        // Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); setContentView(R.layout.frm_proforma);

        // --- TRANSICION DE ENTRADA ---
        this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        FUN = new ClsFUN(this);

        CboTiendas = (Spinner)findViewById(R.id.CboPro_Tie); CboEmpCue = (Spinner)findViewById(R.id.CboPro_Cue); Ch = (CheckBox)findViewById(R.id.ChPro_Aut); TxtSer = (EditText)findViewById(R.id.TxtPro_Ser); TxtNum = (EditText)findViewById(R.id.TxtPro_Num); TxtFec = (EditText)findViewById(R.id.TxtPro_Fec); TxtRuc = (EditText)findViewById(R.id.TxtPro_Ruc); TxtCli = (EditText)findViewById(R.id.TxtPro_Cli);
        // TxtSer's tag later holds the "series-number" pair saved when automatic numbering is
        // switched on.
        TxtSer.setTag("");
        TxtCod = (EditText)findViewById(R.id.TxtPro_Cod); TxtDes = (EditText)findViewById(R.id.TxtPro_Des); TxtPre = (EditText)findViewById(R.id.TxtPro_Pre);  TxtCan = (EditText)findViewById(R.id.TxtPro_Can); TxtPie = (EditText)findViewById(R.id.TxtPro_Pie); TxtImp = (EditText)findViewById(R.id.TxtPro_Imp);
        TxtTot = (EditText)findViewById(R.id.TxtPro_Tot); TxtTor = (EditText)findViewById(R.id.TxtPro_Tor);

        // watcherX only marks the header as changed; watcher also recomputes the draft line amount
        // from price, pieces and quantity.
        TxtSer.addTextChangedListener(watcherX); TxtNum.addTextChangedListener(watcherX); TxtRuc.addTextChangedListener(watcherX); TxtCli.addTextChangedListener(watcherX); TxtTor.addTextChangedListener(watcherX);
        TxtPre.addTextChangedListener(watcher); TxtPie.addTextChangedListener(watcher); TxtCan.addTextChangedListener(watcher);

        CmdRuc = (Button)findViewById(R.id.CmdPro_Ruc); CmdCli = (Button)findViewById(R.id.CmdPro_Cli); CmdSel = (Button)findViewById(R.id.CmdPro_Sel); CmdAdd = (Button)findViewById(R.id.CmdPro_Add);
        CmdSto = (Button)findViewById(R.id.CmdPro_Sto); CmdSto.setOnClickListener(onCmdSto);
        CmdGua = (Button)findViewById(R.id.CmdPro_Gua); CmdGua.setOnClickListener(onCmdGua);
        CmdNue = (Button)findViewById(R.id.CmdPro_Nue); CmdNue.setOnClickListener(onCmdNue);
        CmdImp = (Button)findViewById(R.id.CmdPro_Imp); CmdImp.setOnClickListener(onCmdImp);
        CmdAnu = (Button)findViewById(R.id.CmdPro_Anu); CmdAnu.setOnClickListener(onCmdAnu);
        CmdEli = (Button)findViewById(R.id.CmdPro_Eli); CmdEli.setOnClickListener(onCmdEli);
        CmdTip =  (Button)findViewById(R.id.CmdPro_Tip);

        // The adapter wraps the static MisItems, which is then cleared so items left by an earlier
        // instance do not show.
        MiLista = (ListView)findViewById(R.id.LvProforma); items = (mItems[])getLastNonConfigurationInstance(); listAdapter = new SelectArralAdapter(Frm_Proforma.this, MisItems); MisItems.clear(); MiLista.setAdapter(listAdapter);
        Ch.setOnClickListener(onCh) ; CmdRuc.setOnClickListener(onCmdRuc); CmdCli.setOnClickListener(onCmdCli); CmdSel.setOnClickListener(onCmdPro);  CmdTip.setOnClickListener(onCmdTip); CmdAdd.setOnClickListener(onCmdAdd);
        // Later code calls getTag().toString() on these fields, so they start as empty strings;
        // print, annul and delete stay disabled until a saved record is loaded or saved.
        TxtNum.setTag("");  TxtCod.setTag(""); TxtRuc.setTag("");  CmdImp.setEnabled(false);  CmdAnu.setEnabled(false);  CmdEli.setEnabled(false);
        // ON_CHANGE is zeroed here, but CHE_SELECCIONAR sets it to 1 again; COPIAR, LOAD and
        // KOPIAR set it back to 0 when they succeed.
        TxtSer.requestFocus(); TxtFec.setText( singleton.APK_FE);  ON_CHANGE = 0;
        CHE_SELECCIONAR();
        CmdTip.setText("CREDITO");

        ArrayAdapter<String> iSprArrTie = new ArrayAdapter<String>(Frm_Proforma.this,   R.layout.spinner_item ,  singleton.L_TIENDAS ); iSprArrTie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); CboTiendas.setAdapter(iSprArrTie);
        ArrayAdapter<String> iSprArrCue = new ArrayAdapter<String>(Frm_Proforma.this,   R.layout.spinner_item ,  singleton.L_EMPRESAS ); iSprArrCue.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); CboEmpCue.setAdapter(iSprArrCue);
        if(singleton.APK_TIENDA.compareTo("TODOS")!=0){  CboTiendas.setSelection(  singleton.L_TIENDAS.indexOf( singleton.APK_TIENDA ) );  }

        // KOPI stays 1 only if neither COT_COPY nor COT_LOAD asks for a record. A copy clears
        // TxtNum's tag so saving creates a new proforma; a load keeps the id in the tag so saving
        // modifies it. Both counters are zeroed either way, so if both were set only the copy
        // runs. Example: COT_COPY 0 and COT_LOAD 57 runs LOAD(57) with tag "57".
        int KOPI=1;
        if(singleton.COT_COPY>0){ COPIAR(singleton.COT_COPY); TxtNum.setTag(""); singleton.COT_COPY = 0; singleton.COT_LOAD = 0;   ON_CHANGE=0; KOPI=0; }
        if(singleton.COT_LOAD>0){ LOAD(singleton.COT_LOAD); TxtNum.setTag(String.valueOf(singleton.COT_LOAD).trim()); singleton.COT_COPY = 0; singleton.COT_LOAD = 0; ON_CHANGE=0; KOPI=0; }
        if(KOPI==1){ KOPIAR();   }
    }

    /**
     * Any typing in series, number, client id, client name or total LQ marks the form as changed.
     */
    TextWatcher watcherX = new TextWatcher() { public void afterTextChanged(Editable s) { }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        public void onTextChanged(CharSequence s, int start, int before, int count) { ON_CHANGE=1; } };

    /**
     * Recomputes the draft amount as price × pieces × quantity through FrmD with 3. Example: price
     * 2.5, pieces 4, quantity 3 gives 30. It runs on every keystroke and on programmatic setText
     * calls too, such as the ones in onActivityResult.
     */
    TextWatcher watcher = new TextWatcher() { public void afterTextChanged(Editable s) { }
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Double iTor = FUN.CDbl(TxtPre.getText().toString().trim()) * FUN.Val(TxtPie.getText().toString().trim()) * FUN.Val(TxtCan.getText().toString().trim()) ;
            TxtImp.setText(FUN.FrmD(iTor, 3)); ON_CHANGE=1; } };

    /**
     * Shows a dialog asking for a user and password and returns false right away, because show()
     * does not wait for the user to answer.
     */
    boolean PREGUNTAR(){
        LinearLayout layout = new LinearLayout(this); layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPaddingRelative(convertPixelsToDp(60, this), 0, convertPixelsToDp(60, this), 0);


        final TextView txtAYUDA = new TextView(this); final TextView txtUsuario = new TextView(this);
        String MSG="En caso de modificar el precio se requiere ingresar el usuario y password"; txtAYUDA.setTextColor(Color.WHITE); txtAYUDA.setText(MSG); txtAYUDA.setPaddingRelative(0, convertPixelsToDp(40, this), 0, convertPixelsToDp(40, this) ); layout.addView(txtAYUDA);
        txtUsuario.setTextColor(Color.WHITE); txtUsuario.setText("Usuario"); layout.addView(txtUsuario);
        Singleton singleton = Singleton.getInstance(); Spinner cboUsu= new Spinner(this); ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item  , singleton.L_USUARIOS ); spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); cboUsu.setAdapter(spinnerArrayAdapter); layout.addView(cboUsu);
        final TextView txtPassword = new TextView(this); final EditText txtClave = new EditText(this);
        txtPassword.setTextColor(Color.WHITE); txtPassword.setText("Password"); layout.addView(txtPassword); txtClave.setText("");  txtClave.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); layout.addView(txtClave);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Autorizar proceso");

        builder.setView(layout);
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) {
        } });

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); } });
        builder.show();


        return false;
    }

    /**
     * Stock lookup: needs a picked product id and nonzero pieces, hands both to the stock screen
     * through STO_ID and STO_PI in the Singleton, then starts Frm_Stock_Consultar.
     */
    public View.OnClickListener onCmdSto = new OnClickListener() { @Override public void onClick(View v) {
        if(!CmdGua.isEnabled()){return;} ON_CHANGE=1;

        // STO_ID is cleared first so an earlier id is not left behind when a check below stops the
        // lookup.
        singleton.STO_ID ="";
        String iID = FUN.Val_( TxtCod.getTag().toString().trim() );
        String iPI = FUN.Val_( TxtPie.getText().toString().trim() );
        if( FUN.Val(iID)==0 ){ FUN.MsgBox("No se puede determinar el producto activo, seleccione un producto"); CmdSel.requestFocus(); return; }
        if( FUN.Val(iPI)==0 ){ FUN.MsgBox("Ingrese el numero de piezas"); TxtPie.requestFocus(); return; }
        singleton.STO_ID = iID; singleton.STO_PI = iPI; Intent iInt = new Intent(Frm_Proforma.this, Frm_Stock_Consultar.class); startActivity(iInt); } };

    /**
     * Delete: needs a saved id in TxtNum's tag, asks for confirmation, checks the record with VM,
     * then deletes it with ELI.
     */
    public View.OnClickListener onCmdEli = new OnClickListener() { @Override public void onClick(View v) { ON_CHANGE=1;
        final String StrID = FUN.Val_(TxtNum.getTag().toString());
        if( FUN.Val(StrID)==0 ){ FUN.MsgBox("No se puede determinar el ID del registro activo"); TxtSer.requestFocus(); return; }

        AlertDialog.Builder builder = new AlertDialog.Builder(Frm_Proforma.this);
        builder.setMessage("¿Esta seguro que desea Eliminar?").setTitle("AppProformas").setPositiveButton("Si", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {

                String iRes;
                if( FUN.Val(StrID)>0 ){
                    // VM refuses with USU_NO_AUT, or with COB, VE, GR or GI when the record is
                    // linked to payments, a sale, a remission guide or an internal guide; any
                    // other non-empty reply lets the deletion go on.
                    iRes = FUN.GetURL("VM", "P2=" + StrID);
                    if(iRes.compareTo("USU_NH")==0 || iRes.compareTo("USU_NP")==0){ Toast.makeText(Frm_Proforma.this, "Usuario no habilitado", Toast.LENGTH_LONG).show(); finish(); return; }
                    if(iRes.compareTo("USU_NO_AUT")==0){  FUN.MsgBox("Usuario no autorizado para eliminar");  return; }
                    if(iRes.length()==0){ FUN.MsgBox("Error al momento de validar el proceso de eliminar"); return; }
                    if(iRes.compareTo("COB")==0){ FUN.MsgBox("El presente registro esta relacionado a uno o mas cobros. " +
                            "NO SE PUEDE ELIMINAR"); TxtSer.requestFocus(); return; }

                    if(iRes.compareTo("VE")==0){ FUN.MsgBox("El presente registro esta relacionado a una venta. " +
                            "NO SE PUEDE ELIMINAR"); TxtSer.requestFocus(); return; }
                    if(iRes.compareTo("GR")==0){ FUN.MsgBox("El presente registro esta relacionado a una guia de remision. " +
                            "NO SE PUEDE ELIMINAR"); TxtSer.requestFocus(); return; }
                    if(iRes.compareTo("GI")==0){ FUN.MsgBox("El presente registro esta relacionado a una guia de interna. " +
                            "NO SE PUEDE ELIMINAR"); TxtSer.requestFocus(); return; }
                }

                // TIE means restricted access; only an exact OK counts as deleted.
                iRes = FUN.GetURL("ELI", "P2=" + StrID);
                if(iRes.compareTo("USU_NH")==0 || iRes.compareTo("USU_NP")==0){ Toast.makeText(Frm_Proforma.this, "Usuario no habilitado", Toast.LENGTH_LONG).show(); finish(); return; }
                if(iRes.length()==0){ FUN.MsgBox("Error al momento de eliminar"); return; }
                if(iRes.compareTo("TIE")==0){ FUN.MsgBox("Acceso restringido. Consulte con el administrador del sistema"); return; }
                // After deletion the record can no longer be saved, annulled, deleted or printed,
                // and with CmdGua disabled onBackPressed leaves without asking.
                if(iRes.compareTo("OK")==0){ CmdGua.setEnabled(false); CmdEli.setEnabled(false); CmdAnu.setEnabled(false); CmdImp.setEnabled(false); FUN.MsgBox("El registro ha sido eliminado");
                    ON_CHANGE=0; return; } else {  FUN.MsgBox("Error al momento de eliminar");  return; } } }).setNegativeButton("No", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {
            dialog.cancel(); } }); builder.create(); builder.show(); } };


    /**
     * Annul: same checks as delete (saved id, confirmation, VM with the same refusal codes), then
     * ANU instead of ELI.
     */
    public View.OnClickListener onCmdAnu = new OnClickListener() { @Override public void onClick(View v) { ON_CHANGE=1;
        final String StrID = FUN.Val_(TxtNum.getTag().toString());
        if( FUN.Val(StrID)==0 ){ FUN.MsgBox("No se puede determinar el ID del registro activo"); TxtNum.requestFocus(); return; }

        AlertDialog.Builder builder = new AlertDialog.Builder(Frm_Proforma.this);
        builder.setMessage("¿Esta seguro que desea Anular?").setTitle("AppProformas").setPositiveButton("Si", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {

            String iRes;
            if( FUN.Val(StrID)>0 ){
                iRes = FUN.GetURL("VM", "P2=" + StrID);
                if(iRes.compareTo("USU_NH")==0 || iRes.compareTo("USU_NP")==0){ Toast.makeText(Frm_Proforma.this, "Usuario no habilitado", Toast.LENGTH_LONG).show(); finish(); return; }
                if(iRes.compareTo("USU_NO_AUT")==0){  FUN.MsgBox("Usuario no autorizado para anular");  return; }
                if(iRes.length()==0){ FUN.MsgBox("Error al momento de validar el proceso de anular"); return; }
                if(iRes.compareTo("COB")==0){ FUN.MsgBox("El presente registro esta relacionado a uno o mas cobros. " +
                        "NO SE PUEDE ANULAR"); TxtSer.requestFocus(); return; }

                if(iRes.compareTo("VE")==0){ FUN.MsgBox("El presente registro esta relacionado a una venta. " +
                        "NO SE PUEDE ANULAR"); TxtSer.requestFocus(); return; }
                if(iRes.compareTo("GR")==0){ FUN.MsgBox("El presente registro esta relacionado a una guia de remision. " +
                        "NO SE PUEDE ANULAR"); TxtSer.requestFocus(); return; }
                if(iRes.compareTo("GI")==0){ FUN.MsgBox("El presente registro esta relacionado a una guia de interna. " +
                        "NO SE PUEDE ANULAR"); TxtSer.requestFocus(); return; }
            }

            // TIE means restricted access; only an exact OK counts as annulled.
            iRes = FUN.GetURL("ANU", "P2=" + StrID);
            if(iRes.compareTo("USU_NH")==0 || iRes.compareTo("USU_NP")==0){ Toast.makeText(Frm_Proforma.this, "Usuario no habilitado", Toast.LENGTH_LONG).show(); finish(); return; }
            if(iRes.length()==0){ FUN.MsgBox("Error al momento de anular"); return; }
            if(iRes.compareTo("TIE")==0){ FUN.MsgBox("Acceso restringido. Consulte con el administrador del sistema"); return; }
            // On success every action button is disabled, as after a deletion, and ON_CHANGE goes
            // back to 0.
            if(iRes.compareTo("OK")==0){ CmdGua.setEnabled(false); CmdEli.setEnabled(false); CmdAnu.setEnabled(false); CmdImp.setEnabled(false); FUN.MsgBox("El registro ha sido anulado");
                ON_CHANGE=0; return; } else {  FUN.MsgBox("Error al momento de anular");  return; } } }).setNegativeButton("No", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {
            dialog.cancel(); } }); builder.create(); builder.show(); } };



    /**
     * Print: sends IMP with the saved id; only the two user-disabled replies get a response (a
     * toast and closing the screen), all other replies are ignored.
     */
    public View.OnClickListener onCmdImp = new OnClickListener() { @Override public void onClick(View v) { ON_CHANGE=1;
        String iID = FUN.Val_(TxtNum.getTag().toString().trim());
        String iRes = FUN.GetURL("IMP", "P2=" + iID);
        if(iRes.compareTo("USU_NH")==0 || iRes.compareTo("USU_NP")==0){
            Toast.makeText(Frm_Proforma.this, "Usuario no habilitado", Toast.LENGTH_LONG).show(); finish(); return; } } };

    /**
     * Loads a saved proforma by id: parses the LOD reply's <p> elements into header values, loads
     * its items through COPIAR, then sets which buttons are enabled. Every <p> overwrites the same
     * locals, so with several elements the last one wins.
     */
    void LOAD(int iFil){
        final String StrID = String.valueOf(iFil).trim();

        String iRes = FUN.GetURL("LOD", "P2=" + StrID);
        // An empty reply stops here and leaves the form as it was.
        if(iRes.length()==0){ FUN.MsgBox("Error al acceder al servidor"); return; }
        if(iRes.compareTo("USU_NH")==0 || iRes.compareTo("USU_NP")==0){ FUN.MsgBox("Usuario no habilitado"); finish(); return; }

        // The reply text is parsed as XML; every field is read through parser.getValue by its
        // short tag name.
        XMLParser parser = new XMLParser(); Document doc = parser.getDomElement(iRes);
        NodeList nl = doc.getElementsByTagName("p"); Element e;
        String iSer="", iNum="", iFec="", iRuc="", iCli="", iTor="", iAde="", iTip="", iMnd="", iMod, iAnu="", iUsuID="", iLocID="", iCueID="";

        for(int i = 0; i< nl.getLength(); i++) {
            e = (Element) nl.item(i);
                iSer = parser.getValue(e, "ser").toString();
                iNum  = parser.getValue(e, "num").toString(); iFec  = parser.getValue(e, "fec").toString();
                iRuc  = parser.getValue(e, "ruc").toString(); iCli  = parser.getValue(e, "cli").toString();
                iTor  = parser.getValue(e, "tor").toString(); iAde  = parser.getValue(e, "ade").toString();
                iTip  = parser.getValue(e, "tip").toString(); iMnd  = parser.getValue(e, "mnd").toString();
                iMod = parser.getValue(e, "mod").toString();  iAnu  = parser.getValue(e, "anu").toString();
                iLocID = parser.getValue(e, "loc").toString(); iCueID = parser.getValue(e, "cue").toString(); iUsuID = parser.getValue(e, "usu").toString();

            // "xx" marks a field with no value: most become empty, payment type falls back to CO,
            // currency to S, and annulled to S, which then disables every action button below.
            if(iNum.compareTo("xx")==0){ iNum=""; } if(iFec.compareTo("xx")==0){ iFec=""; } if(iRuc.compareTo("xx")==0){ iRuc=""; }
            if(iCli.compareTo("xx")==0){ iCli=""; } if(iTip.compareTo("xx")==0){ iTip="CO"; } if(iMnd.compareTo("xx")==0){ iMnd="S"; }
            if(iMod.compareTo("xx")==0){}  if(iAnu.compareTo("xx")==0){ iAnu="S"; } if(iLocID.compareTo("xx")==0){ iLocID=""; }  if(iCueID.compareTo("xx")==0){ iCueID=""; } if(iUsuID.compareTo("xx")==0){ iUsuID=""; }
            }

        // CO shows as CONTADO; any other code shows as CREDITO.
        String iTDet="CONTADO"; if(iTip.compareTo("CO")==0){ iTDet="CONTADO"; } else { iTDet="CREDITO"; }
        String iMDet="$"; if(iMnd.compareTo("S")==0){ iMDet="S/."; }

        // The id goes into the tag before COPIAR, and the header text is written after it; those
        // writes fire watcherX, which is why ON_CHANGE is reset at the end.
        TxtNum.setTag(StrID); TxtSer.setText(iSer); TxtNum.setText(iNum);
        COPIAR(iFil);  TxtFec.setText(iFec); TxtRuc.setText(iRuc); TxtCli.setText(iCli); TxtTor.setText(iTor);
        CmdTip.setText(iTDet); CmdGua.setText("Modificar");  CmdGua.setEnabled(false); CmdImp.setEnabled(false); CmdAnu.setEnabled(false); CmdEli.setEnabled(false);

        // Store and account are picked by their position in the Singleton lists.
        CboTiendas.setSelection(singleton.L_TIENDAS.indexOf(iLocID)); CboEmpCue.setSelection(singleton.L_EMPRESAS.indexOf(iCueID));
        // The enabling order matters because later rules override earlier ones: user permissions
        // first, then annulled disables everything or else enables print, and a record owned by
        // another user (APK_LQ_USER_ID differs) disables everything.
        if(singleton.APK_MOD==1){ CmdGua.setEnabled(true); } if(singleton.APK_ANU==1){ CmdAnu.setEnabled(true); } if(singleton.APK_ELI==1){ CmdEli.setEnabled(true); }
        if(iAnu.compareTo("S")==0){  CmdGua.setEnabled(false); CmdImp.setEnabled(false); CmdAnu.setEnabled(false); CmdEli.setEnabled(false); } else{ CmdImp.setEnabled(true);}
        if (singleton.APK_LQ_USER_ID.compareTo( iUsuID  )!=0 ){ CmdGua.setEnabled(false);  CmdAnu.setEnabled(false); CmdEli.setEnabled(false); CmdImp.setEnabled(false); }

        ON_CHANGE=0;
    }


    /**
     * Fetches a starting item list through KPY, keyed by the local date-time from GetFecHorL, and
     * replaces MisItems with one entry per <z> element, numbered 1..n. A missing cx becomes ""
     * here, whereas COPIAR turns it into "0". The adapter is set again and totals recomputed;
     * ON_CHANGE is zeroed after SUMAR because writing TxtTor raised it.
     */
    void KOPIAR(){
        String iFe =FUN.GetFecHorL();
        String iRes = FUN.GetURL("KPY", "P2="+iFe);
        // On an empty or user-disabled reply the list is not cleared; the user-disabled case also
        // closes the screen.
        if(iRes.length()==0){ FUN.MsgBox("Error al copiar"); return; }
        if(iRes.compareTo("USU_NH")==0 || iRes.compareTo("USU_NP")==0){ FUN.MsgBox("Usuario no habilitado"); finish(); return; }
        MisItems.clear();
        String iID="", iCAN="", iPRE="", iIMP="", iPIE="", iCOD="", iDES="", iIT="" ;
        XMLParser parser = new XMLParser(); Document doc = parser.getDomElement(iRes);
        NodeList nl = doc.getElementsByTagName("z"); Element e; int CONTX=0;
        for(int i = 0; i< nl.getLength(); i++) { e = (Element) nl.item(i); CONTX++;
            iID  = parser.getValue(e, "id").toString();
            iCAN  = parser.getValue(e, "ca").toString(); iPRE  = parser.getValue(e, "pr").toString(); iPIE  = parser.getValue(e, "pi").toString();
            iIMP  = parser.getValue(e, "im").toString(); iCOD  = parser.getValue(e, "co").toString(); iDES  = parser.getValue(e, "de").toString(); iIT  = parser.getValue(e, "cx").toString();
            if(iDES.compareTo("xx")==0){ iDES=""; } if(iCOD.compareTo("xx")==0){ iCOD=""; } if(iIT.compareTo("xx")==0){ iIT=""; }
            MisItems.add(new mItems(iID, iCOD, iDES, iCAN, iPIE, iPRE, iIMP, iIT, String.valueOf(CONTX).trim() )); }
        MiLista.setAdapter(listAdapter); SUMAR(Frm_Proforma.this);  ON_CHANGE = 0; }

    /**
     * Fetches the items of proforma iID through CPY and replaces MisItems with them, numbered 1..n
     * in reply order; used both to copy a record as a new one and from LOAD.
     */
    void COPIAR(int iID){
        String StrID=String.valueOf(iID).trim();
        String iRes = FUN.GetURL("CPY", "P2="+StrID);
        // Failures return before MisItems is cleared, so the list shown stays as it was.
        if(iRes.length()==0){ FUN.MsgBox("Error al copiar"); return; }
        if(iRes.compareTo("USU_NH")==0 || iRes.compareTo("USU_NP")==0){ FUN.MsgBox("Usuario no habilitado"); finish(); return; }
        MisItems.clear();
        String iProID="", iCAN="", iPRE="", iIMP="", iPIE="", iCOD="", iDES="", iIT="";
        XMLParser parser = new XMLParser(); Document doc = parser.getDomElement(iRes);
        NodeList nl = doc.getElementsByTagName("z"); Element e;  int CONTX=0;
        for(int i = 0; i< nl.getLength(); i++) {e = (Element) nl.item(i); CONTX++;
            iProID  = parser.getValue(e, "id").toString();
            iCAN  = parser.getValue(e, "ca").toString(); iPRE  = parser.getValue(e, "pr").toString(); iPIE  = parser.getValue(e, "pi").toString();
            iIMP  = parser.getValue(e, "im").toString(); iCOD  = parser.getValue(e, "co").toString(); iDES  = parser.getValue(e, "de").toString(); iIT  = parser.getValue(e, "cx").toString();
            if(iDES.compareTo("xx")==0){ iDES=""; } if(iCOD.compareTo("xx")==0){ iCOD=""; } if(iIT.compareTo("xx")==0){ iIT="0"; }
            MisItems.add(new mItems(iProID, iCOD, iDES, iCAN, iPIE, iPRE, iIMP, iIT, String.valueOf(CONTX).trim() )); }
        MiLista.setAdapter(listAdapter); SUMAR(Frm_Proforma.this);  ON_CHANGE = 0; }






    /**
     * Turns automatic numbering on: first saves the current series and number into TxtSer's tag as
     * "series-number" so unchecking can bring them back, then empties and disables both fields.
     * Example: series 1 and number 25 give the tag "1-25"; with both empty the tag is "-".
     */
    void CHE_SELECCIONAR(){ ON_CHANGE=1; Ch.setChecked(true);   TxtSer.setTag(TxtSer.getText().toString().trim()+"-"+ TxtNum.getText().toString().trim() );
        TxtSer.setText(""); TxtNum.setText("");  TxtSer.setEnabled(false);  TxtNum.setEnabled(false);   TxtSer.setBackgroundDrawable(getResources().getDrawable(R.drawable.back2));  TxtNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.back2)); }

    /**
     * New proforma: clears every tag, field, limit and the item list before asking the server with
     * NUE. Only an exact OK goes on to preselect the store, switch on automatic numbering and set
     * the payment label to CREDITO; any other reply leaves the form cleared but stops there.
     */
    public View.OnClickListener onCmdNue = new OnClickListener() { @Override public void onClick(View v) {
            TxtNum.setTag("");  TxtSer.setTag("");  TxtCod.setTag(""); TxtRuc.setTag("");
            TxtSer.setText(""); TxtNum.setText("");  TxtFec.setText(""); TxtRuc.setText(""); TxtCli.setText("");
            TxtCod.setText(""); TxtDes.setText(""); STR_PRECIO_ORI=""; STR_STOCK_ORI=""; STR_PIEZAS_ORI = ""; STR_SEPARADO="";  TxtPre.setText(""); TxtCan.setText(""); TxtCan.setTag(""); TxtPie.setText(""); TxtImp.setText("");
            MisItems.clear(); listAdapter.notifyDataSetChanged(); TxtTot.setText(""); TxtTor.setText("");
            CmdTip.setText("CONTADO"); CmdGua.setText("Guardar"); CmdGua.setEnabled(true); CmdImp.setEnabled(false); CmdAnu.setEnabled(false); CmdEli.setEnabled(false); TxtNum.requestFocus();

        TxtFec.setText( singleton.APK_FE);

        String iRes = FUN.GetURL("NUE", "P2=0");
        if(iRes.compareTo("USU_NH")==0 || iRes.compareTo("USU_NP")==0){ Toast.makeText(Frm_Proforma.this, "Usuario no habilitado", Toast.LENGTH_LONG).show(); finish(); return; }
        if(iRes.compareTo("OK")!=0){ FUN.MsgBox("Error de respuesta. Por favor cierre la aplicacion"); return; } 
        if(singleton.APK_TIENDA.compareTo("TODOS")!=0){  CboTiendas.setSelection(   singleton.L_TIENDAS.indexOf( singleton.APK_TIENDA )   ); }
        CHE_SELECCIONAR(); CmdTip.setText("CREDITO");
        ON_CHANGE = 0;
    }};

    /**
     * Save or modify: checks the header and totals in a fixed order and stops at the first failure
     * with a message and focus on the field; after confirmation an existing record is checked with
     * VM_2021, and then GUA_2021 stores the header.
     */
    public View.OnClickListener onCmdGua = new OnClickListener() { @Override public void onClick(View v) {
        ON_CHANGE=1;
        final String TIENDA = CboTiendas.getSelectedItem().toString();
        final String CUENTA = CboEmpCue.getSelectedItem().toString();

        // An empty tag means the proforma has not been saved yet; a positive id means this save
        // modifies it.
        final String StrID = FUN.Val_(TxtNum.getTag().toString());
        final String StrSE = TxtSer.getText().toString().trim();
        final String StrNU = TxtNum.getText().toString().trim();
        final String StrFE = TxtFec.getText().toString().trim();
        final String StrRU = TxtRuc.getText().toString().trim();
        final String StrCL = TxtCli.getText().toString().trim();
        final String StrTo = TxtTot.getText().toString().trim();
        final String StrTr = TxtTor.getText().toString().trim();
        String StrTi = CmdTip.getText().toString().trim();
        String StrAu = "N"; if(Ch.isChecked()==true){ StrAu="S"; } // STR AU SIGNIFICA QUE EL USUARIO SELECCIONO APLICAR LA NUMERACION AUTOMATICA

        // Automatic numbering is only allowed for new records.
        if( FUN.Val(StrID)>0 && StrAu.compareTo("S")==0){ FUN.MsgBox("No se puede aplicar la numeracion automatica al momento de modificar una proforma"); return; }

        // When the device is tied to one store, saving under another store is refused.
        if(singleton.APK_TIENDA.compareTo("TODOS")!=0){ if(TIENDA.compareTo(singleton.APK_TIENDA)!=0){   FUN.MsgBox("Seleccione el punto de emision correspondiente (" + singleton.APK_TIENDA + ")"  );   return; } }
        // Series and number must be given together or both left empty, and if given both must
        // parse to positive values.
        if( StrSE.length()>0 && StrNU.length()==0 ){ FUN.MsgBox("Ingrese el numero de la proforma, si deja en blanco la serie y numero el sistema los generara automaticamente"); TxtNum.requestFocus(); return; }
        if( StrNU.length()>0 && StrSE.length()==0 ){ FUN.MsgBox("Ingrese la serie de la proforma, si deja en blanco la serie y numero el sistema los generara automaticamente"); TxtSer.requestFocus(); return; }
        if( StrSE.length()>0 && StrNU.length()>0 ){
            if( FUN.Val(StrSE)<=0 ){ FUN.MsgBox("La serie debe ser mayor a cero"); TxtSer.requestFocus(); return; }
            if( FUN.Val(StrNU)<=0 ){ FUN.MsgBox("El numero debe ser mayor a cero"); TxtNum.requestFocus(); return; } }
        // Both empty with the box unchecked: a new record is asked to use automatic numbering, an
        // existing one to fill both fields.
        if( StrSE.length()==0 && StrNU.length()==0 && Ch.isChecked()==false ){
            if( FUN.Val(StrID)==0 ){ //SI => NO ESTA MODIFICANDO
                FUN.MsgBox("Si no va a ingresar la serie y/o numero entonces active el check para la numeracion automatica");
                return;
            }else{
                FUN.MsgBox("Ingrese la serie y el numero");
                return;
            }
        }


        // With an empty date the system date is filled in and the save stops, so the user has to
        // press save again.
        if( StrFE.length()==0 ){ FUN.MsgBox("No se puede determinar la fecha, se asignara la fecha del sistema"); TxtFec.setText( singleton.APK_FE); return; }
        // The client id must have exactly 8 or 11 characters; e.g. 10 characters is rejected.
        if( StrRU.length()==8 || StrRU.length()==11 ){ } else { FUN.MsgBox("Ingrese el numero de ruc (11 digitos) o dni (8 digitos)"); TxtRuc.requestFocus(); return; }
        if( StrCL.length()==0 ){ FUN.MsgBox("Ingrese el nombre o razon social del cliente"); TxtCli.requestFocus(); return; }

        // Needs at least one item, a positive total and a positive total LQ no larger than the
        // total. Example: total 100 with total LQ 120 is rejected.
        if( MisItems.size()==0 ){ FUN.MsgBox("La lista se encuentra vacia"); CmdSel.requestFocus(); return; }
        if( FUN.CDbl(StrTo)<=0 ){ FUN.MsgBox("El total debe ser mayor a cero"); CmdSel.requestFocus(); return; }

        if( FUN.CDbl(StrTr)<=0 ){ FUN.MsgBox("El total LQ debe ser mayor a cero"); CmdSel.requestFocus(); return; }
        if( FUN.CDbl(StrTr)>FUN.CDbl(StrTo) ){ FUN.MsgBox("El total LQ no puede ser mayor al total"); CmdSel.requestFocus(); return; }

        // The payment label must be CONTADO or CREDITO; any other text stops the save.
        if( StrTi.compareTo("CONTADO")==0 ){
            if( FUN.CDbl("0",2)>0){ if( FUN.CDbl("0")<FUN.CDbl(StrTr) ){ FUN.MsgBox("Si el tipo de pago es CONTADO el ADELANTO debe ser mayor o igual al TOTAL LQ, si el ADELANTO es cero o vacio se asumira que se esta pagando integramente"); CmdSel.requestFocus(); return; } }
        }else if( StrTi.compareTo("CREDITO")==0  ){
            if( FUN.CDbl("0",2)>0){ if( FUN.CDbl("0")>FUN.CDbl(StrTr) ){ FUN.MsgBox("Si el tipo de pago es CREDITO el ADELANTO no puede ser mayor o igual al TOTAL LQ"); CmdSel.requestFocus(); return; } }
        }else{
            FUN.MsgBox("No se puede determinar el tipo de pago"); CmdSel.requestFocus(); return;
        }



        String iMensaje = "¿Esta seguro que desea Guardar?";
        // The confirmation wording depends only on whether the record already has an id.
        if( FUN.Val(StrID)==0 ){ iMensaje = "¿Esta seguro que desea Guardar?"; }else{ iMensaje = "¿Esta seguro que desea Modificar?"; }

        AlertDialog.Builder builder = new AlertDialog.Builder(Frm_Proforma.this);
        builder.setMessage(iMensaje).setTitle("AppProformas").setPositiveButton("Si", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {
            String iRes = "", iTip="", iMnd="", iCadena = ""; String[] iRs; final String splitter = Pattern.quote("|"); int iNue=0;

            // The first two letters of the label are sent: CONTADO gives CO and CREDITO gives CR.
            iTip = StrTi.substring(0,2);

            // iMnd is set to "S/." and so is sent as S.
            iMnd = "S/.";
            if(iMnd.compareTo("S/.")==0){ iMnd = "S"; } else { iMnd = "D"; }


            // For an existing record VM_2021 is checked first: MS shows a toast and closes the
            // screen, MZ shows its message and stays, fewer than two fields stops, and anything
            // else proceeds. A new record only sets iNue so it is reloaded after saving.
            if( FUN.Val(StrID)>0 ){
                iRes = FUN.GetURL("VM_2021", "P2=" + StrID);
                if( iRes.length()==0 ){ FUN.MsgBox("Error al momento de guardar"); return; }
                iRs= iRes.split(splitter);
                if( iRs.length>2 && iRs[1].compareTo("MS")==0 ){  Toast.makeText(Frm_Proforma.this, iRs[2] , Toast.LENGTH_LONG).show(); finish(); return; }
                else if( iRs.length>2 && iRs[1].compareTo("MZ")==0 ){ FUN.MsgBox(iRs[2]); return; }
                else if( iRs.length<2 ){ FUN.MsgBox("Error al momento de guardar"); return; }
            }else{
                iNue= 1;
            }

            // P2 number, P3 client id, P4 client name, P5 total, P6 total LQ, P7 payment code, P8
            // fixed 0, P9 currency, P0 fixed EFECTIVO, PA the record id, PB series, PC empty, PD
            // store, PE account; text fields go through StrURL, the totals are sent as typed.
            iRes = FUN.GetURL("GUA_2021", "P2="+FUN.StrURL(StrNU)+"&P3="+FUN.StrURL(StrRU)+"&P4="+FUN.StrURL(StrCL)+"&P5="+StrTo+"&P6="+StrTr+"&P7="+iTip+"&P8=0&P9="+iMnd+"&P0=EFECTIVO&PA="+StrID+"&PB="+FUN.StrURL(StrSE)+"&PC=&PD="+FUN.StrURL(TIENDA)+"&PE="+FUN.StrURL(CUENTA));

            // An empty reply stops with an error and leaves the form editable.
            if( iRes.length()==0 ){ FUN.MsgBox("Error al momento de guardar"); return; }
            iRs= iRes.split(splitter);
            // MS shows its message and leaves the form as it was.
            if( iRs.length>2 && iRs[1].compareTo("MS")==0 ){ FUN.MsgBox(iRs[2]); return; }

            else if( iRs.length>7 && iRs[1].compareTo("OK")==0 ){
                // An OK reply needs at least eight fields: [2] the record id, [3] the proforma
                // text shown to the user, [4] the change shown as VUELTO, [5] an extra note shown
                // unless it is X, [6] and [7] the assigned series and number.
                String OKS=iRs[1].trim(); String iID=iRs[2].trim(); String iNU=iRs[3].trim();  String iTO=iRs[4].trim();
                String iImportante=iRs[5].trim(); String iSere = iRs[6].trim(); String iNume = iRs[7].trim();
                // The message wording follows the button label, which reads Guardar until the
                // first successful save.
                if(CmdGua.getText().toString().compareTo("Guardar")==0){ iCadena = "DATOS REGISTRADOS\n*****************\n PROFORMA(s) : " + iNU + "\n VUELTO : S/. " + iTO; }
                else{ iCadena = "DATOS ACTUALIZADOS\n*****************\n PROFORMA : " + iNU + "\n VUELTO : S/. " + iTO; }

                if(iImportante.compareTo("X")!=0){  iCadena = iCadena + "\n IMPORTANTE:" + iImportante; }
                if(OKS.compareTo("OK")==0){

                    // Storing the new id in the tag makes the next save a modification of this
                    // record.
                    TxtNum.setTag(iID);
                    // Series and number from the reply are filled in only where the user left them
                    // empty, as with automatic numbering.
                    if (StrSE.length()==0){TxtSer.setText(iSere);}
                    if (StrNU.length()==0){TxtNum.setText(iNume);}

                    // After saving the button becomes Modificar and is enabled only with the
                    // modify permission; annul and delete likewise follow their permissions, and
                    // print is enabled.
                    CmdGua.setText("Modificar"); CmdGua.setEnabled(false);
                    if(singleton.APK_MOD==1){ CmdGua.setEnabled(true); } if(singleton.APK_ANU==1){ CmdAnu.setEnabled(true); } if(singleton.APK_ELI==1){ CmdEli.setEnabled(true); } CmdImp.setEnabled(true);
                    FUN.MsgBox(iCadena);

                    // A new record is reloaded with LOAD, which rereads the header and items and
                    // applies the annulled and owner rules to the buttons.
                    if( iNue==1 ){ LOAD(FUN.Val(iID)); }
                    ON_CHANGE=0; return;
                }
                else{ if(CmdGua.getText().toString().compareTo("Guardar")==0){ FUN.MsgBox("Error al momento de guardar");  return; } else{ FUN.MsgBox("Error al momento de modificar"); return; } } }
            else{ Toast.makeText(Frm_Proforma.this, "Error, resultado sin respuesta", Toast.LENGTH_LONG).show(); finish(); return; } } }).setNegativeButton("No", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {
            dialog.cancel(); } }); builder.create(); builder.show(); } };

    public View.OnClickListener onCmdTip = new OnClickListener() { @Override public void onClick(View v) {
            } };

    /**
     * Adds the picked product as a line: checks the entry against the picked product's limits,
     * registers it with the server through ADD and, on success, appends it, renumbers, recomputes
     * totals and clears the entry fields.
     */
    public View.OnClickListener onCmdAdd = new OnClickListener() { @Override public void onClick(View v) {
        if(!CmdGua.isEnabled()){return;} ON_CHANGE=1;
        // The product id comes from TxtCod's tag, set by onActivityResult; 0 means no product has
        // been picked.
        int iID = FUN.Val(TxtCod.getTag().toString());
        String StrID = FUN.Val_(TxtCod.getTag().toString().trim());
        String StrCO = TxtCod.getText().toString().trim();
        String StrDE = TxtDes.getText().toString().trim();
        String StrPR = FUN.CDbl_(TxtPre.getText().toString().trim());
        String StrCA = FUN.Val_(TxtCan.getText().toString().trim());
        String StrPI = FUN.Val_(TxtPie.getText().toString().trim());
        String StrIM = FUN.CDbl_(TxtImp.getText().toString().trim());
        if(iID==0){ FUN.MsgBox("No se puede determinar el ID del producto activo, seleccione un producto"); CmdSel.requestFocus(); return; }
        if(StrCO.length()==0 ){ FUN.MsgBox("No se puede determinar el CODIGO del producto activo, seleccione un producto"); CmdSel.requestFocus(); return; }
        if( StrPR.length()==0 ){ FUN.MsgBox("Ingrese el precio correspondiente"); TxtPre.requestFocus(); return; }

        // Available stock is stock minus separated. Example: stock 50 and separated 12 give 38, so
        // quantity 40 is rejected and the field is reset to 38; quantity 0 skips this check.
        int iStockAlterno = FUN.Val(STR_STOCK_ORI) - FUN.Val(STR_SEPARADO);
        // Codes A001 and A002 skip the pieces, stock and price limits.
        if(StrCO.compareTo("A001")==0 || StrCO.compareTo("A002")==0) {
        }else{
            // Pieces cannot exceed the picked product's pieces; the field is reset to that value.
            if(FUN.Val(StrPI) > FUN.Val(STR_PIEZAS_ORI) ){  FUN.MsgBox("La cantidad asignada ("+ StrPI +") de piezas no puede ser mayor a  (" + STR_PIEZAS_ORI  + "), agrege y luego lo podra modificar editando la cantidad de piezas en la lista inferior"); TxtPie.setText(STR_PIEZAS_ORI ); TxtCan.requestFocus(); return; }
            if( FUN.Val(StrCA) > 0 ) { if( FUN.Val(StrCA) > iStockAlterno ){  FUN.MsgBox("La cantidad asignada ("+ StrCA +") no puede ser mayor al stock (stock menos separado)  (" + String.valueOf(iStockAlterno) + "), ingrese una cantidad menor al stock, o ingrese cero y luego podra editar"); TxtCan.setText(String.valueOf(iStockAlterno)); TxtCan.requestFocus(); return; } }
            // The price cannot be lower than the list price, compared through CDbl with 4; the
            // field is reset to the list price.
            if( FUN.CDbl(STR_PRECIO_ORI,4) > FUN.CDbl(StrPR,4) ){ FUN.MsgBox("El precio asignado ("+ StrPR +") no puede ser menor al precio de lista (" + STR_PRECIO_ORI + "), use el precio original y luego lo podra modificar editando el precio en la lista inferior"); TxtPre.setText(STR_PRECIO_ORI); TxtPre.requestFocus(); return; } }

        // The empty-field checks run after the limit checks, so an empty field may first be caught
        // by a limit message.
        if( StrCA.length()==0 ){ FUN.MsgBox("Ingrese la cantidad correspondiente"); TxtCan.requestFocus(); return; }
        if( StrPI.length()==0 ){ FUN.MsgBox("Ingrese la cantidad de piezas correspondiente"); TxtPie.requestFocus(); return; }
        if( StrIM.length()==0 ){ FUN.MsgBox("El importe no puede estar vacio"); TxtImp.requestFocus(); return; }
        if( FUN.Val(StrPI)<=0 ){ FUN.MsgBox("La cantidad de piezas debe ser mayor a cero"); TxtPie.requestFocus(); return; }
        if( FUN.Val(StrCA)>0 ){ if( FUN.CDbl(StrIM)<=0 ){ FUN.MsgBox("El importe debe ser mayor a cero"); TxtImp.requestFocus(); return; } }

        //CONSULTA DE ADICION O EDICION
        String iAdicion = "";
        String iIT = "";

        // Built directly on singleton.Url and sent through GetDATA: P1 and P8 carry APK_ID, P2 is
        // fixed 0, and P3 to P7 are product id, pieces, quantity, price and amount.
        iAdicion = FUN.GetDATA(singleton.Url + "ADD&P1=" +  singleton.APK_ID + "&P2=0"+"&P3="+StrID+"&P4="+StrPI+"&P5="+StrCA+"&P6="+StrPR+"&P7="+StrIM +"&P8="+singleton.APK_ID);

        // An empty reply stops before any local change.
        if( iAdicion.length() == 0 ){ FUN.MsgBox("Error de conexion 001"); return; }

        final String splitter = Pattern.quote("|");
        String[] iRs;

        iRs= iAdicion.split(splitter);

        // MS shows the server message; OK with a third field gives the new line's key, stored as
        // StrIT and later used to edit or delete the line; any other reply ends in the
        // server-error message below.
        if( iRs.length>2 && iRs[1].compareTo("MS")==0 ){ FUN.MsgBox(iRs[2]); return; }
        else if( iRs.length>2 && iRs[1].compareTo("OK")==0 ){ iIT=iRs[2];  iAdicion="OK"; }
        else{ iIT = ""; }

        if(iAdicion.compareTo("OK")==0){
            // The new line starts with an empty StrNUM, which the loop below fills along with
            // every other row's number.
            MisItems.add(new mItems(StrID, StrCO, StrDE, StrCA, StrPI, StrPR, StrIM, iIT, ""));
        for(int i=0; i<MisItems.size(); i++){mItems iItem = MisItems.get(i); iItem.StrNUM=String.valueOf(i+1); }
        listAdapter.notifyDataSetChanged(); SUMAR(Frm_Proforma.this);
        // The entry fields and the product limits are cleared so the next add needs a new pick.
        TxtCod.setTag(""); TxtCod.setText(""); TxtDes.setText("");
        TxtPre.setText(""); STR_PRECIO_ORI=""; STR_STOCK_ORI=""; STR_PIEZAS_ORI = ""; STR_SEPARADO=""; TxtCan.setText(""); TxtPie.setText(""); TxtImp.setText("");
        }else{ FUN.MsgBox("Error en el servidor"); }
        CmdSel.requestFocus();
    } };

    /**
     * Looks up the client name for the typed id: only 8 or 11 characters are sent, the name field
     * is cleared first, and any non-empty trimmed reply other than the user-disabled codes becomes
     * the name.
     */
    public View.OnClickListener onCmdRuc = new OnClickListener() { @Override public void onClick(View v) {
        if(!CmdGua.isEnabled()){return;} ON_CHANGE=1;
        String StrF = TxtRuc.getText().toString().trim();
        if(StrF.length()==8 || StrF.length()==11){ }else{ FUN.MsgBox("El numero de ruc o dni debe tener 8 o 11 digitos"); TxtRuc.requestFocus(); return; }

        TxtCli.setText("");
        String iRes = FUN.GetDATA(singleton.Url+"01&P1="+FUN.StrURL(StrF)+"&P2="+singleton.APK_ID); iRes=iRes.trim();
        if(iRes.compareTo("USU_NH")==0 || iRes.compareTo("USU_NP")==0){ Toast.makeText(Frm_Proforma.this, "Usuario no habilitado", Toast.LENGTH_LONG).show(); finish(); return; }
        if(iRes.length()>0){ TxtCli.setText(iRes); return; }


        // An empty reply means the id was not found; the name field stays empty.
        FUN.MsgBox("El numero de ruc o dni no registrados"); TxtRuc.requestFocus(); } };

    /**
     * Opens the client picker; the answer comes back in onActivityResult with FRM_CALL 0.
     */
    public View.OnClickListener onCmdCli = new OnClickListener() { @Override public void onClick(View v) { if( !CmdGua.isEnabled() ) { return; }
            ON_CHANGE=1; FRM_CALL = 0; Intent iInt = new Intent(Frm_Proforma.this, Frm_Clientes_Seleccionar.class);
            startActivityForResult(iInt , request_code); } };

    /**
     * Toggles automatic numbering. Checking saves the current series and number into TxtSer's tag
     * and disables both fields. Unchecking re-enables them and, unless the tag is just "-", splits
     * it on the first two dash-separated parts to restore them; the -1 limit keeps empty parts, so
     * "1-" restores series 1 and an empty number.
     */
    public View.OnClickListener onCh = new OnClickListener() { @Override public void onClick(View v) {
        ON_CHANGE=1;
        if(Ch.isChecked()==true){ TxtSer.setTag(TxtSer.getText().toString().trim()+"-"+ TxtNum.getText().toString().trim() );
            TxtSer.setText(""); TxtNum.setText("");
            TxtSer.setEnabled(false);   TxtNum.setEnabled(false);   TxtSer.setBackgroundDrawable(getResources().getDrawable(R.drawable.back2));  TxtNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.back2));
        }else{ String iTag=TxtSer.getTag().toString();if(iTag.compareTo("-")!=0){ TxtSer.setText(iTag.split("-", -1)[0].toString());   TxtNum.setText(iTag.split("-", -1)[1].toString());
            }
            TxtSer.setEnabled(true);   TxtNum.setEnabled(true);   TxtSer.setBackgroundDrawable(getResources().getDrawable(R.drawable.back ));  TxtNum.setBackgroundDrawable(getResources().getDrawable(R.drawable.back ));
        } } };

    /**
     * Opens the product picker; the answer comes back in onActivityResult with FRM_CALL 1 and
     * fills the entry fields and limits.
     */
    public View.OnClickListener onCmdPro = new OnClickListener() { @Override public void onClick(View v) {
        if(!CmdGua.isEnabled()){return;}
        ON_CHANGE=1;
        FRM_CALL = 1; Intent iInt = new Intent(Frm_Proforma.this, Frm_Productos_Seleccionar.class);
        startActivityForResult(iInt , request_code); } };

    /**
     * Switches the button's label between S/. and $.
     */
    public View.OnClickListener onCmdMnd = new OnClickListener() { @Override public void onClick(View v) {
        ON_CHANGE=1;
        if(CmdMnd.getText().toString().compareTo("S/.")==0){ CmdMnd.setText("$"); }else{ CmdMnd.setText("S/."); } } };

    /**
     * With saving disabled the screen closes at once; otherwise it asks for confirmation only when
     * ON_CHANGE is 1 and closes directly when it is 0.
     */
    public void onBackPressed() { if(CmdGua.isEnabled()==false){  Frm_Proforma.this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);finish(); return; }
        if(ON_CHANGE==1){
        String mensaje = "¿Esta seguro que desea salir?"; String titulo = "AppProformas";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage( mensaje ).setTitle( titulo )
                .setPositiveButton("Si", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {
                    Frm_Proforma.this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                    finish(); }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {  public void onClick(DialogInterface dialog, int id) {
                dialog.cancel(); } });
        builder.create(); builder.show();} else{Frm_Proforma.this.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);finish(); } }
    /**
     * Handles the two pickers only when they return RESULT_OK, using FRM_CALL to tell them apart.
     * A client fills the id with RU, or DN when RU is empty, the name with CL, and the id field's
     * tag with IC.
     */
    protected void onActivityResult(int iReq, int iRes, Intent iData) { if(iReq==request_code && iRes==RESULT_OK){
            if(FRM_CALL == 0){

                if(iData.getStringExtra("RU").length()>0){ TxtRuc.setText(iData.getStringExtra("RU")); } else{ TxtRuc.setText(iData.getStringExtra("DN")); }
                TxtCli.setText(iData.getStringExtra("CL"));
                TxtRuc.setTag(iData.getStringExtra("IC"));

                TxtPre.requestFocus();
                ON_CHANGE=1; }

        // A product fills the code's tag with its id plus the description, price and pieces, and
        // keeps the price, stock, pieces and separated values as limits for onCmdAdd.
        if(FRM_CALL == 1){
            TxtCod.setTag(iData.getStringExtra("ID"));
            TxtCod.setText(iData.getStringExtra("CO"));
            TxtDes.setText(iData.getStringExtra("DE"));
            TxtPre.setText(iData.getStringExtra("PR"));
            TxtPie.setText(iData.getStringExtra("PI"));
            STR_PRECIO_ORI=iData.getStringExtra("PR");
            STR_STOCK_ORI=iData.getStringExtra("ST");
            STR_PIEZAS_ORI=iData.getStringExtra("PI");
            STR_SEPARADO=iData.getStringExtra("SE");
            // These writes fire watcher: the amount is shown as 0.000 and then recomputed when the
            // quantity is cleared, and focus moves to the quantity field for typing.
            TxtImp.setText("0.000");
            TxtCan.setText("");
            TxtCan.requestFocus();
            ON_CHANGE=1; }
        }} }
