/*
 * Main menu: a product search by code or description with a result list, plus buttons that open
 * password change, proforma creation and proforma query, and one that closes the menu. A search
 * builds a URL with request code "03", fetches the reply and parses its "p" nodes into the static
 * MisItems list that the adapter shows. Each row's detail button stores that product's ID and
 * pieces in the Singleton and opens Frm_Stock_Consultar. Parsed rows survive a configuration
 * change through items. The back key asks for confirmation before the menu closes.
 */
package com.example.lq2025;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class Frm_Menu extends Activity {
	//FDECLARACION
	ClsFUN FUN;
	Singleton singleton = Singleton.getInstance();
	/**
	 * Static list shared by every instance; the adapter wraps this object, so refilling it in
	 * place changes what the list shows.
	 */
	static ArrayList<mItems> MisItems = new ArrayList<mItems>();
	EditText TxtCod, TxtDes;
	ListView MiLista;
	Button CmdBus, CmdCon, CmdEla, CmdSal, CmdCam;
	private ArrayAdapter<mItems> listAdapter;
	String STR_XML = "";

	@Override
	public Object onRetainNonConfigurationInstance() {
		return items;
	}

	/**
	 * Array copy of the last parsed rows, returned by onRetainNonConfigurationInstance.
	 */
	private mItems[] items;

	//FONCREATE
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frm_menu);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

		//FIRSTLOAD
		FUN = new ClsFUN(this);
		TxtCod = (EditText)findViewById(R.id.TxtME_Cod);
		TxtDes = (EditText)findViewById(R.id.TxtME_Des);
		CmdBus = (Button)findViewById(R.id.CmdME_Bus);
		MiLista = (ListView)findViewById(R.id.LvME_Sel);
		// Non-null only after a configuration change; the adapter is attached either way, so an
		// empty list is shown on a fresh start.
		items = (mItems[]) getLastNonConfigurationInstance();
		this.listAdapter = new SelectArralAdapter(this, MisItems);
		MisItems.clear();
		if (items != null) Collections.addAll(MisItems, items);
		MiLista.setAdapter(this.listAdapter);

		CmdBus.setOnClickListener(onCmdBus);
		CmdCon = (Button)findViewById(R.id.CmdMnu_Con);
		CmdEla = (Button)findViewById(R.id.CmdMnu_Ela);
		CmdSal = (Button)findViewById(R.id.CmdMnu_Sal);
		CmdCam = (Button)findViewById(R.id.CmdMnu_Cam);
		CmdCam.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Each menu button starts its screen on top, so the menu stays underneath and
				// appears again when that screen closes.
				Intent NuevaVentana = new Intent(Frm_Menu.this,Frm_Cam_Pas.class);
				startActivity(NuevaVentana);
			}
		});
		CmdEla.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent NuevaVentana = new Intent(Frm_Menu.this, Frm_Proforma.class);
				startActivity(NuevaVentana);
			}
		});
		CmdCon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent NuevaVentana = new Intent(Frm_Menu.this,Frm_Proforma_Consultar.class);
				startActivity(NuevaVentana);
			}
		});
		CmdSal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the menu at once, without the confirmation that onBackPressed shows.
				finish();
			}
		});

	}

	//FEVENT-CONSULTAR
	public	View.OnClickListener onCmdBus= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String STR_COD = TxtCod.getText().toString().trim();
			String STR_DES = TxtDes.getText().toString().trim();
			// Rejects a search only when both fields are empty; one filled field is enough.
			if (STR_COD.length()==0 && STR_DES.length()==0) {
				FUN.MsgBox("Ingrese por lo menos un caracter en el campo codigo o descripcion, no campos vacios");
				return;
			}
			String Url = singleton.Url;
			// Request "03" takes P1 as the code, P2 as the description and P3 as APK_ID.
			Url += "03&P1=" + FUN.StrURL(STR_COD);
			Url += "&P2=" + FUN.StrURL(STR_DES);
			Url += "&P3=" + singleton.APK_ID;
			String STR_TEM = FUN.GetDATA(Url);
			// These two reply codes close the menu without touching the list; any other reply is
			// parsed as XML.
			if(STR_TEM.compareTo("USU_NH") == 0 || STR_TEM.compareTo("USU_NP") == 0){
				Toast.makeText(Frm_Menu.this, "Usuario no habilitado", Toast.LENGTH_LONG).show();
				finish();
			} else {
				STR_XML = STR_TEM;
				LlenarLista(STR_XML);
			}
		}
	};

	void LlenarLista(String pXML){
		// Cleared first so each search replaces the previous rows.
		MisItems.clear();
		XMLParser parser = new XMLParser();
		org.w3c.dom.Document doc = parser.getDomElement(pXML);
		//COGE LOS NODOS
		NodeList nl = doc.getElementsByTagName("p");
		// PONGO LA DATA EN MI ARRAYLIST
		for (int i = 0; i < nl.getLength(); i++) {
			//CABECERA
			Element e = (Element) nl.item(i);
			String STR_ID = parser.getValue(e, "a").toString();
			String STR_PI = parser.getValue(e, "b").toString();
			String STR_CO = parser.getValue(e, "c").toString();
			String STR_DE = parser.getValue(e, "d").toString();
			String STR_PR = parser.getValue(e, "e").toString();
			String STR_ST = parser.getValue(e, "f").toString();
			String STR_SE = parser.getValue(e, "g").toString();
			String STR_ET = parser.getValue(e, "h").toString();
			// Only the description maps the "xx" placeholder to an empty string; the other fields
			// are kept as sent.
			if (STR_DE.compareTo("xx")==0) STR_DE = "";
			// The third argument is the text shown: code "A10" with pieces "12" gives "A10 x 12",
			// while the last argument keeps "A10" alone.
			MisItems.add(new mItems(STR_ID, STR_PI, STR_CO + " x " + STR_PI, STR_DE, STR_PR, STR_ST, STR_SE, STR_ET,STR_CO));
		}
		items = MisItems.toArray(new mItems[0]);
		// Setting the adapter again makes the ListView redraw from the refilled list.
		MiLista.setAdapter(this.listAdapter);
	}
	// CONFIGURANDO LIST ADAPTER
	private static class SelectArralAdapter extends ArrayAdapter<mItems> {
		private LayoutInflater inflater;
		Context contextt;
		public SelectArralAdapter(Context context, List<mItems> usersList) {
			// txt_b_cod is the default text field, but getView always overwrites it with StrCO.
			super(context, R.layout.item_producto2, R.id.txt_b_cod, usersList);
			inflater = LayoutInflater.from(context);
			contextt = context;
		}
		@Override
		final public View getView(final int position, View convertView, ViewGroup parent) {
			SelectViewHolder holder;
			final mItems item = getItem(position);
			// Final copies let the click listener capture this row; it uses only the ID and
			// pieces.
			final String ITEM_StrID = item.StrID;
			final String ITEM_StrPI = item.StrPI;
			final String ITEM_StrKO = item.StrKO;
			final String ITEM_StrDE = item.StrDE;
			final String ITEM_StrPR = item.StrPR;
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.item_producto2, null);
				TextView LblCO = (TextView) convertView.findViewById(R.id.txt_b_cod);
				TextView LblDE = (TextView) convertView.findViewById(R.id.txt_b_des);
				TextView LblPR = (TextView) convertView.findViewById(R.id.txt_b_pre);
				TextView LblST = (TextView) convertView.findViewById(R.id.txt_b_sto);
				TextView LblSE = (TextView) convertView.findViewById(R.id.txt_b_sep);
				TextView LblET = (TextView) convertView.findViewById(R.id.txt_b_et);
				Button CmdDE = (Button) convertView.findViewById(R.id.cmd_b_det);
				holder = new SelectViewHolder(LblCO, LblDE, LblPR, LblST, LblSE, LblET, CmdDE);
				convertView.setTag(holder);
			} else {
				holder = (SelectViewHolder) convertView.getTag();
			}
			// Every label is set on each call, so a recycled row never keeps another product's
			// text.
			holder.LblCO.setText(item.StrCO);
			holder.LblDE.setText(item.StrDE);
			holder.LblPR.setText(item.StrPR);
			holder.LblST.setText(item.StrST);
			holder.LblSE.setText(item.StrSE);
			holder.LblET.setText(item.StrET);
			// The listener is replaced on every call, new or recycled row, so the button always
			// carries this row's ID and pieces.
			holder.CmdDE.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The adapter is a static nested class and cannot reach the outer field, so it
					// fetches the Singleton itself.
					Singleton singleton = Singleton.getInstance();
					// Frm_Stock_Consultar gets the product ID and the pieces through the Singleton, not
					// Intent extras. Both must be set before startActivity.
					singleton.STO_ID = ITEM_StrID;
					singleton.STO_PI = ITEM_StrPI;
					Intent NuevaVentana = new Intent(contextt, Frm_Stock_Consultar.class);
					((Activity) contextt).startActivity(NuevaVentana);
				}
			});
			return convertView;
		}
	}

	/**
	 * StrCO holds the combined "code x pieces" text that is shown. StrKO holds the code alone.
	 */
	private static class mItems {
		public String StrID, StrPI, StrCO,  StrDE, StrPR, StrST, StrSE, StrET,StrKO;
		public mItems(String pID, String pPI, String pCO, String pDE, String pPR, String pST, String pSE, String pET, String pKO) {
			StrID = pID;
			StrPI = pPI;
			StrCO = pCO;
			StrDE = pDE;
			StrPR = pPR;
			StrST = pST;
			StrSE = pSE;
			StrET = pET;
			StrKO = pKO;
		}
		@Override
		public String toString() {
			// ArrayAdapter uses this for the default text field before getView overwrites it.
			return StrID;
		}
	}
	//HOLDERS
	private static class SelectViewHolder {
		public TextView LblCO, LblDE, LblPR, LblST, LblSE, LblET;
		public Button CmdDE;
		public SelectViewHolder(TextView LblCO, TextView LblDE, TextView LblPR, TextView LblST, TextView LblSE, TextView LblET, Button CmdDE) {
			this.LblCO = LblCO;
			this.LblDE = LblDE;
			this.LblPR = LblPR;
			this.LblST = LblST;
			this.LblSE = LblSE;
			this.LblET = LblET;
			this.CmdDE = CmdDE;
		}
	}
	//CONFIRMAR SALIDA
	public void onBackPressed(){
		// super.onBackPressed is never called, so the back key alone never closes the menu; "Si"
		// finishes it with the closing slide, "No" only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("¿Esta seguro que desea salir?").setTitle("AppProformas")
				.setPositiveButton("Si", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
						overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		builder.create();
		builder.show();
	}
}
