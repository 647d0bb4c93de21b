/*
 * Reads fixed-width slots from one string by 1-based position, and prepares text for a URL: StrUP
 * swaps ñ and Ñ for %F1 and %D1, apostrophes for spaces and accented vowels for plain ones, then
 * vURL turns each space into %20.
 */
package com.example.lq2025;

public class CString {

    public String StrData= "";
    /**
     * Width of each slot; zero or less makes GetTotalItems return 0 and GetItem return "".
     */
    public int iLenData = 0;
    public String Nuevo= "";

    public void SetData(String Data, int Len ) {
        StrData= Data;
        iLenData= Len;
     }


    public int GetTotalItems() {

       if(iLenData<=0) return 0;
       if(StrData.length()==0) return 0;

       // Example: 21 characters with width 10 gives (21-1)/10 = 2 items.
       return ((StrData.length()-1)/iLenData);
    }


    public String GetItem(int Item){

        if(Item<=0) return "";
        if(Item> GetTotalItems()) return "";
        if(iLenData<=0) return "";

        // Item 2 of width 10 reads characters 10 to 19, trimmed.
        int Desde = (Item-1) * iLenData;
        int Hasta = iLenData*Item ;
        String Itm =StrData.substring(Desde,Hasta).trim() ;

        return Itm;
    }


public String vURL(String Dato_){

    String Dato = "";
    String Cadena = "";
    Cadena =  StrUP(Dato_ + " ");
    Dato = "";

    for ( int i = 0 ; i < Cadena.length()-1 ; i++) {

             if ((Cadena.substring(i, i + 1)).compareTo(" ") == 0) {
                 Dato = Dato + "%" + "20";
             }  else {
                 Dato = Dato + (Cadena.substring(i, i + 1));
             }
        }


 return Dato;

}


    public String StrUP(String Cad) {

        Cad = Cad.replace("ñ","%F1");
        Cad = Cad.replace("Ñ","%D1");
        Cad = Cad.replace("'"," ");
        Cad = Cad.replace("á","a");
        Cad = Cad.replace("Á","A");
        Cad = Cad.replace("é","e");
        Cad = Cad.replace("É","E");
        Cad = Cad.replace("í","i");
        Cad = Cad.replace("Í","I");
        Cad = Cad.replace("ó","o");
        Cad = Cad.replace("Ó","O");
        Cad = Cad.replace("ú","u");
        Cad = Cad.replace("Ú","U");
        return Cad ;
    }

    public String StrDO(String Cad) {  return Cad;    }



}
