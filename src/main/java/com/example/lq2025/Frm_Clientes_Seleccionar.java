/*
 * Lets the user search clients by DNI, RUC or name, lists the matches, and returns the chosen
 * client to the calling activity as the result. A click on the search button builds a request URL
 * from the Singleton's base URL and fetches the reply through FUN.GetDATA. LlenarLista then parses
 * the "cli" nodes of that reply into the static MisItems list that the adapter wraps. The reply is
 * kept in STR_XML so onResume can rebuild the list. The parsed rows are kept in items so they
 * survive a configuration change. Each row's button puts that client's four fields into the result
 * intent and closes the screen.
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

public class Frm_Clientes_Seleccionar extends Activity {
	//FDECLARACION
	ClsFUN FUN;
	Singleton singleton = Singleton.getInstance();
	/**
	 * Static, so one list is shared by every instance of this activity; the adapter wraps this
	 * same list object, so clearing or refilling it changes what the adapter shows.
	 */
	static ArrayList<mItems> MisItems = new ArrayList<mItems>();
	private static int Total = 0;
	EditText TxtDni, TxtRuc, TxtCli;
	ListView MiLista;
	Button CmdBus, iCmd_OK;
	TextView iLbl_ID, iLbl_DN, iLbl_CL, iLbl_RU;
	private ArrayAdapter<mItems> listAdapter;
	/**
	 * Last reply accepted as XML; stays empty until a search succeeds, so onResume rebuilds
	 * nothing before the first search.
	 */
	String STR_XML = "";

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Hands the current parsed rows to the next instance after a configuration change;
		// onCreate reads them back through getLastNonConfigurationInstance.
		return items;
	}

	/**
	 * Array copy of MisItems, refreshed after each parse; null until then unless rows were handed
	 * over from an earlier instance.
	 */
	private mItems[] items;

	//FONCREATE
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frm_clientes_seleccionar);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

		//FIRSTLOAD
		FUN = new ClsFUN(this);
		TxtRuc = (EditText)findViewById(R.id.TxtCS_Ruc);
		TxtDni = (EditText)findViewById(R.id.TxtCS_Dni);
		TxtCli = (EditText)findViewById(R.id.TxtCS_Cli);
		CmdBus = (Button)findViewById(R.id.CmdCS_Bus);
		MiLista = (ListView)findViewById(R.id.LvCli_Sel);
		// Null on a fresh start; non-null only when a previous instance returned rows from
		// onRetainNonConfigurationInstance.
		items = (mItems[]) getLastNonConfigurationInstance();
		this.listAdapter = new SelectArralAdapter(this, MisItems);
		// The list is cleared after the adapter is built over it, so rows left from an earlier
		// instance of this screen are not shown; only the rows kept across a configuration change
		// come back.
		MisItems.clear();
		// The adapter is attached here only when rows were restored; otherwise LlenarLista
		// attaches it after the first search.
		if (items != null) { Collections.addAll(MisItems, items); MiLista.setAdapter(this.listAdapter); }

		//FSOMEEVENT
		CmdBus.setOnClickListener(onCmdBus);
	}

	//FEVENT-CONSULTAR
	public	View.OnClickListener onCmdBus= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String STR_DNI = TxtDni.getText().toString().trim();
			String STR_RUC = TxtRuc.getText().toString().trim();
			String STR_CLI = TxtCli.getText().toString().trim();
			// At least one field must be filled; with only a name typed the check passes and the
			// empty DNI and RUC are still added to the URL.
			if (STR_DNI.length()==0 && STR_RUC.length()==0 && STR_CLI.length()==0) {
				FUN.MsgBox("Para buscar ingrese por lo menos uno de los parametros");
				TxtRuc.requestFocus();
				return;
			}
			String Url = singleton.Url;
			// Request code "02" goes after the base URL, followed by P1=DNI, P2=RUC, P3=name and
			// P4=APK_ID, in that order. The typed values go through StrURL.
			Url += "02&P1=" + FUN.StrURL(STR_DNI);
			Url += "&P2=" + FUN.StrURL(STR_RUC);
			Url += "&P3=" + FUN.StrURL(STR_CLI);
			Url += "&P4=" + singleton.APK_ID;
			String STR_TEM = FUN.GetDATA(Url);
			// These two reply codes close the screen without changing the list or STR_XML; any
			// other reply is treated as XML.
			if(STR_TEM.compareTo("USU_NH") == 0 || STR_TEM.compareTo("USU_NP") == 0){
				Toast.makeText(Frm_Clientes_Seleccionar.this, "Usuario no habilitado", Toast.LENGTH_LONG).show();
				finish();
			} else {
				STR_XML = STR_TEM;
				LlenarLista(STR_XML);
			}
		}
	};

	void LlenarLista(String pXML){
		// Cleared first so a new search replaces the old rows instead of adding to them.
		MisItems.clear();
		XMLParser parser = new XMLParser();
		org.w3c.dom.Document doc = parser.getDomElement(pXML);
		//COGE LOS NODOS
		NodeList nl = doc.getElementsByTagName("cli");
		// PONGO LA DATA EN MI ARRAYLIST
		for (int i = 0; i < nl.getLength(); i++) {
			//CABECERA
			Element e = (Element) nl.item(i);
			String STR_IC = parser.getValue(e, "i").toString();
			String STR_RU = parser.getValue(e, "r").toString();
			String STR_DN = parser.getValue(e, "d").toString();
			String STR_CL = parser.getValue(e, "n").toString();
			// "xx" in a field becomes an empty string; the ID is not checked this way.
			if (STR_RU.compareTo("xx")==0) STR_RU = "";
			if (STR_DN.compareTo("xx")==0) STR_DN = "";
			if (STR_CL.compareTo("xx")==0) STR_CL = "";
			MisItems.add(new mItems(STR_IC,STR_RU,STR_DN,STR_CL));
		}
		// Refreshes the array that onRetainNonConfigurationInstance hands over.
		items = MisItems.toArray(new mItems[0]);
		MiLista.setAdapter(this.listAdapter);
	}
	// VUELTO DE LA OTRA ACTIVITY
	@Override
	protected void onResume() {
		super.onResume();
		// Parses the stored reply again on every resume, including the return from another
		// activity, so the list shows the last search.
		if(STR_XML.length() >0){
			LlenarLista(STR_XML);
			MiLista.setAdapter(this.listAdapter);
		}
	}

	// CONFIGURANDO LIST ADAPTER
	private static class SelectArralAdapter extends ArrayAdapter<mItems> {
		private LayoutInflater inflater;
		Context contextt;
		public SelectArralAdapter(Context context, List<mItems> usersList) {
			// ArrayAdapter fills txt_a_id with toString, which is the ID; getView sets the same
			// text explicitly.
			super(context, R.layout.item_cliente_seleccionar, R.id.txt_a_id, usersList);
			inflater = LayoutInflater.from(context);
			contextt = context;
		}
		@Override
		final public View getView(int position, View convertView, ViewGroup parent) {
			SelectViewHolder holder;
			// The row's values go into final locals so the click listener below captures this
			// position's client.
			final mItems item = getItem(position);
			final String ITEM_StrID = item.StrID;
			final String ITEM_StrRU= item.StrRU;
			final String ITEM_StrDN = item.StrDN;
			final String ITEM_StrCL = item.StrCL;
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.item_cliente_seleccionar, null);
				TextView LblID = (TextView) convertView.findViewById(R.id.txt_a_id);
				TextView LblRU = (TextView) convertView.findViewById(R.id.txt_a_ruc);
				TextView LblDN = (TextView) convertView.findViewById(R.id.txt_a_dni);
				TextView LblCL = (TextView) convertView.findViewById(R.id.txt_a_cli);
				Button CmdOK = (Button) convertView.findViewById(R.id.cmd_a_ok);
				holder = new SelectViewHolder(LblID, LblRU, LblDN, LblCL, CmdOK);
				convertView.setTag(holder);
				// The result carries the keys IC, RU, DN and CL; setResult runs before finish so
				// the caller gets RESULT_OK with these extras.
				CmdOK.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent returnIntent = new Intent();
						returnIntent.putExtra("IC", ITEM_StrID);
						returnIntent.putExtra("RU", ITEM_StrRU);
						returnIntent.putExtra("DN", ITEM_StrDN);
						returnIntent.putExtra("CL", ITEM_StrCL);
						((Activity) contextt).setResult(RESULT_OK, returnIntent);
						((Activity) contextt).finish();
					}
				});
			} else {
				holder = (SelectViewHolder) convertView.getTag();
				// A recycled row gets a new listener; otherwise its button would return the client
				// the row was first built for.
				holder.CmdOK.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent returnIntent = new Intent();
						returnIntent.putExtra("IC", ITEM_StrID);
						returnIntent.putExtra("RU", ITEM_StrRU);
						returnIntent.putExtra("DN", ITEM_StrDN);
						returnIntent.putExtra("CL", ITEM_StrCL);
						((Activity) contextt).setResult(RESULT_OK, returnIntent);
						((Activity) contextt).finish();
					}
				});
			}
			// The tag holds the item, but the click handlers use the captured strings, not this
			// tag.
			holder.CmdOK.setTag(item);
			holder.LblID.setText(item.StrID);
			holder.LblRU.setText(item.StrRU);
			holder.LblDN.setText(item.StrDN);
			holder.LblCL.setText(item.StrCL);
			return convertView;
		}
	}
	//DATOS DE LA LISTA
	private static class mItems {
		public String StrID, StrRU, StrDN, StrCL;
		public mItems(String pID, String pRU, String pDN, String pCL) {
			StrID = pID;
			StrRU = pRU;
			StrDN = pDN;
			StrCL = pCL;
		}
		@Override
		public String toString() {
			// ArrayAdapter uses this text for its default field, so it shows the ID.
			return StrID;
		}
	}
	//HOLDERS
	private static class SelectViewHolder {
		public TextView LblID, LblRU, LblDN, LblCL;
		public Button CmdOK;
		public SelectViewHolder(TextView LblID, TextView LblRU, TextView LblDN, TextView LblCL, Button CmdOK) {
			this.LblID = LblID;
			this.LblRU = LblRU;
			this.LblDN = LblDN;
			this.LblCL = LblCL;
			this.CmdOK = CmdOK;
		}
	}

	public void onBackPressed(){
		super.onBackPressed();
		// Runs after super.onBackPressed has finished the activity, so the closing slide goes the
		// other way.
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}
}
