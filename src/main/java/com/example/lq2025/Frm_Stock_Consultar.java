/*
 * Shows one stock item. On creation it sends the ids held in the shared Singleton (STO_ID, STO_PI)
 * to the server through ClsFUN.GetURL, then reads each "consulta" element of the XML reply with
 * XMLParser and fills the text fields. It then loads a page built from the same two ids into the
 * WebView. Either USU_ reply closes the screen, an empty reply leaves it blank, and going back
 * plays the reverse slide animation.
 */
package com.example.lq2025;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Frm_Stock_Consultar extends Activity {
	TextView TxtCod, TxtPie, TxtDes, TxtPre, TxtSto,TxtSep,TxtEnt;
	TextView TxtT1,TxtT1P,TxtT1_S,TxtT2,TxtT2P,TxtT2_S,TxtT3,TxtT3P,TxtT3_S,TxtT4,TxtT4P,TxtT4_S,TxtT5,TxtT5P,TxtT5_S;

   /**
    * Taken when the activity object is built, so STO_ID and STO_PI must be set before this screen
    * starts; both the query and the web address read them.
    */
   Singleton singleton = Singleton.getInstance();
   ClsFUN FUN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frm_stock_consultar);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

		FUN  = new ClsFUN(this);
	    
		WebView WB = (WebView)findViewById(R.id.Web1);
		
		TxtCod = (TextView) findViewById(R.id.TxtCS_COD); 
		TxtPie = (TextView) findViewById(R.id.TxtCS_PIE); 
		TxtDes = (TextView) findViewById(R.id.TxtCS_DES); 
		TxtPre = (TextView) findViewById(R.id.TxtCS_PRE); 
		TxtSto = (TextView) findViewById(R.id.TxtCS_STO); 
		TxtSep = (TextView) findViewById(R.id.TxtCS_SEP); 
		TxtEnt = (TextView) findViewById(R.id.TxtCS_ENT); 
		
		// Blanked first so that an early return below leaves empty fields rather than whatever the
		// layout holds.
		TxtCod.setText("");   TxtPie.setText("");	TxtDes.setText("");
		TxtPre.setText("");   TxtSto.setText("");	TxtSep.setText("");
		TxtEnt.setText("");

		
		// With STO_ID "12" and STO_PI "3" the parameter string is "P2=12&P3=3".
		String strResultado = FUN.GetURL("STO","P2=" + singleton.STO_ID + "&P3="+singleton.STO_PI );	
		// finish() does not end onCreate, so the return is what keeps the parsing and the web load
		// from running.
		if(strResultado.compareTo("USU_NH") == 0 ) {Toast.makeText(this, "Usuario no habilitado", Toast.LENGTH_LONG).show(); finish();	return;} 
		if(strResultado.compareTo("USU_NP") == 0 ) {Toast.makeText(this, "Usuario no habilitado", Toast.LENGTH_LONG).show(); finish();	return;} 
		
		// Unlike the two codes above, this keeps the activity open, with blank fields and no page
		// loaded.
		if(strResultado.length() == 0 ) {FUN.MsgBox("Error al acceder al servidor");return;} 
	    
	    XMLParser parser = new XMLParser();
	    Document doc = parser.getDomElement(strResultado);
	    NodeList nl = doc.getElementsByTagName("consulta");
	    
	    String cCOD="", cPIE="", cDES="", cPRE="", cSTO="", cSEP="", cTRA="";
	    String cT1="",cT1s="";
	    String cT2="",cT2s="";
	    String cT3="",cT3s="";
	    String cT4="",cT4s="";
	    String cT5="",cT5s="";
	    
	    // Each element overwrites the same variables, so only the last "consulta" is shown; with
	    // none, every field stays "".
	    for (int N = 0; N < nl.getLength(); N++) {  
		    	Element e = (Element)nl.item(N);
		    	
		    	cCOD = parser.getValue(e, "cod").toString();
		    	cPIE = parser.getValue(e, "pie").toString();
		    	cDES = parser.getValue(e, "des").toString();
		    	cPRE = parser.getValue(e, "pre").toString();
		    	cSTO = parser.getValue(e, "sto").toString();
		    	cSEP = parser.getValue(e, "sep").toString();
		    	cTRA = parser.getValue(e, "tra").toString();
		    	cT1  = parser.getValue(e, "t1").toString();
		    	cT1s = parser.getValue(e, "t1s").toString(); 
		    	cT2  = parser.getValue(e, "t2").toString();
		    	cT2s = parser.getValue(e, "t2s").toString();
		    	cT3  = parser.getValue(e, "t3").toString();
		    	cT3s = parser.getValue(e, "t3s").toString();
		    	cT4  = parser.getValue(e, "t4").toString();
		    	cT4s = parser.getValue(e, "t4s").toString();
		    	cT5  = parser.getValue(e, "t5").toString();
		    	cT5s = parser.getValue(e, "t5s").toString();

		    	
		    	// Only these fields map "xx" to empty; pre, sto, sep and tra are shown exactly as
		    	// received.
		    	if(cCOD.compareTo("xx") == 0) cCOD  = "";
		    	if(cPIE.compareTo("xx") == 0) cPIE  = "";
		    	if(cDES.compareTo("xx") == 0) cDES  = "";
		    	if(cT1.compareTo("xx") == 0) cT1  = "";
		    	if(cT2.compareTo("xx") == 0) cT2  = "";
		    	if(cT3.compareTo("xx") == 0) cT3  = "";
		    	if(cT4.compareTo("xx") == 0) cT4  = "";
		    	if(cT5.compareTo("xx") == 0) cT5  = "";
	    }
	    
	    
	    TxtCod.setText(cCOD);
	    TxtPie.setText(cPIE);
	    TxtDes.setText(cDES);
	    TxtPre.setText(cPRE);
	    TxtSto.setText(cSTO);
	    TxtSep.setText(cSEP);
	    TxtEnt.setText(cTRA);
	    
	    WB.getSettings().setJavaScriptEnabled(true);
	    // Url_STO already ends in "?", so the result looks like ".../app_stock.php?IDP=12&PIE=3".
	    String url = singleton.Url_STO + "IDP=" + singleton.STO_ID + "&PIE=" + singleton.STO_PI;
	    WB.loadUrl(url);
	    
	}

	/**
	 * Returns true without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

   @Override
   public void onBackPressed(){
		// super.onBackPressed() finishes the activity, and the transition override has to come
		// after that call to apply to this closing.
		super.onBackPressed ();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}	
	
	
}
