/*
 * Shared helpers for the screens: building a request URL and waiting for MyAsyncTask's string,
 * formatting today's date, an OK dialog, mapping yes/no and active/passive codes to 0 or 1,
 * reshaping text, and converting strings to numbers rounded to a chosen count of decimals. Each
 * instance keeps its Context for dialogs and tasks and reads Url and APK_ID from the Singleton,
 * where FrmInicio sets APK_ID on login. Every DecimalFormat here uses '.' for decimals, whatever
 * the device locale, so a formatted value parses back with Double.parseDouble.
 */
package com.example.lq2025;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutionException;

public class ClsFUN {

  Context cc;
  Singleton appState = Singleton.getInstance();
  /**
   * Separators are set in the constructor.
   */
  DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();


     /**
      * Default pattern of three decimals, used when NroDec is not 0 to 3.
      */
     String STR_NUM_DEC = "0.000";

    public ClsFUN(Context cc) {
        this.cc = cc;
        otherSymbols.setDecimalSeparator('.') ;
        otherSymbols.setGroupingSeparator(',');

    }

    /**
     * Doubles each single quote, so it's becomes it''s, the escaping used in SQL string literals.
     */
    public String StrParse(String UnTexto) {
      return UnTexto.replace("'", "''");
   }

    // A value for a request's query: the ASCII signs that would end, split or break it (& = # % + ? ...)
    // go as %XX; letters, digits, spaces, ' and the accented letters are left to CString.vURL, as before
    public String StrURL(String UnTexto) {
        String Nuevo = "";
        for (char Var : UnTexto.toCharArray()) {
            // Example: a&b=c becomes a%26b%3Dc, while é is 128 or above and passes through.
            if (Var < 128 && !Character.isLetterOrDigit(Var) && " '-_.".indexOf(Var) < 0) Nuevo = Nuevo + String.format("%%%02X", (int) Var);
            else Nuevo = Nuevo + Var;
        }
        return Nuevo;
    }




    public String GetURL(String CMD, String Datos) {

        // Datos must already be name=value pairs joined by &; CMD is appended straight to Url,
        // then P1 carries APK_ID.
        String Url_Cmd = appState.Url + CMD + "&P1=" + appState.APK_ID + "&" + Datos;
        Log.e("URL", "URL:" + Url_Cmd);

        String Resultado = "";
        try {
            // get() waits for the task's result; on interruption or a failed task the trace is
            // printed and "" is returned.
            Resultado = new MyAsyncTask(cc).execute(Url_Cmd).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return Resultado;
    }

    public String GetDATA(String Url_Cmd) {

        String Resultado = "";
        try {
            Resultado = new MyAsyncTask(cc).execute(Url_Cmd).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return Resultado;
    }


    public String GetFec() {
      // Two-digit year; GetFecL gives four digits, GetFecHorL a sortable stamp down to the second.
      SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yy");
      Date date = new Date();
      return formato.format(date);

    }

    public String GetFecL() {
        SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        return formato.format(date);

    }

    public String GetFecHorL() {
        SimpleDateFormat formato = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        return formato.format(date);

    }

    public void MsgBox(String Msg) {
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(cc);
        dialogo1.setTitle("AppProformas");
        dialogo1.setMessage(Msg);
        dialogo1.setPositiveButton("OK", null);
        dialogo1.show();
    }

    /**
     * Case-sensitive: SI or S gives 0, NO or N gives 1, and anything else, including si, falls
     * back to 0.
     */
    public int FindSN(String Data) {

         int Num = 0;

        if (Data.compareTo("SI")==0) Num = 0;
        if (Data.compareTo("S")==0) Num = 0;

        if (Data.compareTo("NO")==0) Num = 1;
        if (Data.compareTo("N")==0) Num = 1;

        return Num;
    }

    /**
     * PASIVO or P gives 0, ACTIVO or A gives 1, any other text 0.
     */
    public int FindPA(String Data) {

        int Num = 0;

        if (Data.compareTo("PASIVO")==0) Num = 0;
        if (Data.compareTo("P")==0) Num = 0;

        if (Data.compareTo("ACTIVO")==0) Num = 1;
        if (Data.compareTo("A")==0) Num = 1;

        return Num;
    }



    public String U(String Data) {  return  Data.toUpperCase(); };
    public String L(String Data) {  return  Data.toLowerCase(); };

    // Capitalizes every letter that follows a space
    public String NP(String Data){

        // The added leading space lets the first letter be capitalized too; other letters keep
        // their case, so hola mundo becomes Hola Mundo, and the trim drops the added space.
        String Cadena = " " + Data;
        String strNuevo = "";

        for (int i = 1; i < Cadena.length(); i++) {

            String UnoAntes = Cadena.substring(i-1, i);
            String UnaLetra = Cadena.substring(i, i+1);

            if(UnoAntes.compareTo(" ")==0){
                strNuevo = strNuevo + UnaLetra.toUpperCase();
            }else {
                strNuevo = strNuevo + UnaLetra;
            }

        }

        strNuevo = strNuevo.trim();

        return strNuevo;
    }


    /**
     * Only the first character is uppercased; empty input returns "".
     */
    public  String UPL(String Data) {
        if( Data.length()==0) return "";
        return Data.substring(0, 1).toUpperCase() + Data.substring(1, Data.length());
    };



    public String Trim(String DatoTrim) {

        String Nuevo_  = "";
        String Var="";
        for ( int i = 0 ; i < DatoTrim.length() ; i++) {
            Var = DatoTrim.substring(i,i+1);
            // Each space first trims what has been built, dropping a space already at its end,
            // then adds one, so a   b becomes a b; a run at either end leaves one space.
            if ((Var.compareTo(" ")==0)) Nuevo_ = Nuevo_.trim() + Var;
            else Nuevo_ = Nuevo_ + Var ;
        }

       return Nuevo_;
    }

    public int Val(String Data) {

        Data=Data.trim();

        if(Data.trim().length()==0) return 0;
        int Num = 0;
        // Anything Integer.parseInt rejects, such as 12.5 or 1,000, yields 0.
        try {  Num = Integer.parseInt(Data); } catch (Exception e){Num = 0;}
        return Num;
    }


    public String Val_(String Data) {

        Data=Data.trim();
        if(Data.trim().length()==0) return "0";
        String Num = "0";
        try {
            int Num_ = Integer.parseInt(Data);
            // Going through int normalizes the text, so 007 returns 7.
            Num = String.valueOf(Num_);
            Num = Num.trim();
            } catch (Exception e){
            Num = "0";
        }

         return Num;
    }

    public String FrmD(double Data, int NroDec) {

        String STR_NUM_FRM_ = STR_NUM_DEC;

        if (NroDec == 3) STR_NUM_FRM_ = "0.000";
        if (NroDec == 2) STR_NUM_FRM_ = "0.00";
        // NroDec 0 still gives one decimal; FrmD(1234.5678, 2) returns 1234.57.
        if ((NroDec == 1) | (NroDec == 0)) STR_NUM_FRM_ = "0.0" ;

        String result = new DecimalFormat(STR_NUM_FRM_, otherSymbols ).format(Data);
        result=result.trim();

        return result;
    }


    public String CDbl_(String Data) {
        Data=Data.trim();

        if(Data.trim().length()==0) return "0";
        String Num = "0";
        try {
            double Num_ = Double.parseDouble(Data);

            // Three decimals, so 3.14159 returns 3.142; failure returns "0", not "0.000".
            String result = new DecimalFormat(STR_NUM_DEC, otherSymbols ).format(Num_);
            Num = result.trim();

        } catch (Exception e){
            Num = "0";
        }

        return Num;
    }


    public String CDbl_(String Data, int NroDec) {

        Data=Data.trim();

        if(Data.trim().length()==0) return "0";
        String Num = "0";
        String STR_NUM_FRM_ = STR_NUM_DEC;

        if (NroDec == 3) STR_NUM_FRM_ = "0.000";
        if (NroDec == 2) STR_NUM_FRM_ = "0.00";
        if ((NroDec == 1) | (NroDec == 0)) STR_NUM_FRM_ = "0.0" ;

        try {
            double Num_ = Double.parseDouble(Data);

            String result = new DecimalFormat(STR_NUM_FRM_, otherSymbols ).format(Num_);
            Num = result.trim();

        } catch (Exception e){
            Num = "0";
        }

        return Num;
    }

    public double CDbl(String Data) {
        Data=Data.trim();

        if(Data.trim().length()==0) return 0;
        double Num_ = 0;
        try {
             Num_ = Double.parseDouble(Data);

            String result = new DecimalFormat(STR_NUM_DEC, otherSymbols ).format(Num_);
            result =  result.trim();
            // Formatting and parsing back rounds to three decimals, e.g. 2.71828 becomes 2.718;
            // the '.' separator is what lets parseDouble read it.
            Num_ = Double.parseDouble(result);

        } catch (Exception e){
            Num_ = 0;
        }

        return Num_;
    }

    public double CDbl(String Data, int NroDec) {

        Data=Data.trim();

        if(Data.trim().length()==0) return 0;

        double Num_ = 0;
        String STR_NUM_FRM_ = STR_NUM_DEC;

        if (NroDec == 3) STR_NUM_FRM_ = "0.000";
        if (NroDec == 2) STR_NUM_FRM_ = "0.00";
        if ((NroDec == 1) | (NroDec == 0)) STR_NUM_FRM_ = "0.0" ;

        try {
            Num_ = Double.parseDouble(Data);

            String result = new DecimalFormat(STR_NUM_FRM_, otherSymbols ).format(Num_);
            result =  result.trim();
            Num_ = Double.parseDouble(result);

        } catch (Exception e){
            Num_ = 0;
        }

        return Num_;
    }

    public String Fill(int Veces, String CAD) {

        String Str = "";

        // Veces of zero or less returns ""; Fill(3, "-") returns ---.
        for ( int i = 1 ; i <= Veces ; i++) {
           Str = Str + CAD;
        }

        return Str;
    }


}
