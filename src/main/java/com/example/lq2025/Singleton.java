/*
 * Keeps app-wide settings and state in one shared object whose public fields screens read and
 * write directly. getInstance creates it on first use and returns that same object afterwards.
 * GetCod hands a product code over only once.
 */
package com.example.lq2025;

import java.util.ArrayList;
import java.util.List;

public class Singleton {
      private static Singleton instance; 

      public int     COT_LOAD = 0;  
      public int     COT_COPY = 0;  

      public int     RUN_ACC=0;             
      
      /**
       * Read by the stock screen to build its server query and its web address.
       */
      public String  STO_ID="";    //Stock App
      public String  STO_PI="";
      
      public List<String> L_TIENDAS  = new ArrayList<String>();   
      public List<String> L_USUARIOS = new ArrayList<String>();   
      public List<String> L_EMPRESAS = new ArrayList<String>();
    
      
      
      public String APK_LQ_USER_ID = ""; 
      public String APK_ID         = "0"; 
      public String APK_FE         = ""; 
      public int    APK_ELI        = 0; 
      public int    APK_MOD        = 0; 
      public int    APK_ANU        = 0; 
      public String APK_TIENDA     = ""; 
     
      
          public boolean bProC_Ch=false;
          
          // The server's address: the system property lq2025.server, else the one given here
          public      String  Servidor = System.getProperty("lq2025.server", "app.example");

          /**
           * Url and Url_STO are built once from Servidor when the object is created, so changing
           * Servidor later does not change them.
           */
          public      String  Url     = "http://" + Servidor + "/sistema/junio24.php?C=";
          
          
          
          public      String  Url_STO = "http://" + Servidor + "/sistema/app_stock.php?";  //App Stock
          
          public      String StrAppFolder = "AppReferencia";
          public      String StrGS        = "";
          public      String StrGH        = "";
          public      String StrPRO       = "";     //Procesos     
          public       int   ItemSel      = -1;
          
          
          public       boolean RMsg      = false;     //Recoger mensajes
          
          public       String  StrCod    =""; //Recoger el código del producto

          
          public       String  StrRef    ="";    //String Referencia

          
          /**
           * Private, so the only way to get an instance is getInstance.
           */
          private Singleton() {};    

          /**
           * Returns the trimmed code and clears StrCod, so each value is handed out once: " A12 "
           * gives "A12", and a second call gives "" until StrCod is set again.
           */
          public String  GetCod(){
        	  String cCad = StrCod;
        	  StrCod = "";
        	  return cCad.trim();
          }

          
          
          public static Singleton getInstance() {
                 if (instance == null) {
                        instance = new Singleton();
                         }
                  return instance;
                 }	
        
        
         
      }
