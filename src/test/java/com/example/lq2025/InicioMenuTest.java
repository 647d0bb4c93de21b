/*
 * Exercises the log-in screen and the menu in Robolectric: it types user and password, presses the
 * button and checks dialog messages, toasts, the values put in the Singleton, the saved
 * preferences and the permission request. From the menu it then runs the product search, opens its
 * stock detail and presses the menu buttons. Log-in, dialog and toast reading come from helpers
 * inherited from Prueba. SERVIDOR is the test server: one test stops it and restarts it on the
 * same port.
 */
package com.example.lq2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Log-in, the menu's product search and buttons, and the stock detail. */
public class InicioMenuTest extends Prueba {

    @Test
    public void ingresoConSusMensajes() {
        FrmInicio a = inicio();
        click(a, R.id.CmdIni_Ini);
        assertEquals("Ingrese el nombre del usuario", mensaje());
        escribir(a, R.id.TxtIni_Usu, "ANA");
        click(a, R.id.CmdIni_Ini);
        assertEquals("Ingrese el password", mensaje());
        escribir(a, R.id.TxtIni_Pas, "mala");
        click(a, R.id.CmdIni_Ini);
        assertEquals("Usuario o password incorrecto", mensaje());
        escribir(a, R.id.TxtIni_Usu, "PEDRO");
        escribir(a, R.id.TxtIni_Pas, "pedro");
        click(a, R.id.CmdIni_Ini);
        assertEquals("Usuario no habilitado", mensaje());
        assertNull(shadowOf(a).getNextStartedActivity());
        conPagina(() -> click(a, R.id.CmdIni_Ini));
        assertEquals("Error de conexion 002", mensaje());
    }

    @Test
    public void ingresoLlenaLaSesionGuardaLasPreferenciasYAbreElMenu() {
        FrmInicio a = inicio();
        escribir(a, R.id.TxtIni_Usu, "LUIS");
        escribir(a, R.id.TxtIni_Pas, "abcd");
        ((CheckBox) a.findViewById(R.id.ChWF)).setChecked(false);
        click(a, R.id.CmdIni_Ini);
        siguiente(a, Frm_Menu.class);
        // A successful log-in starts the menu and finishes the log-in screen.
        assertTrue(a.isFinishing());
        Singleton s = Singleton.getInstance();
        // The log-in fills the session with an id above 1000, the user id, the store, the
        // permission flags and the lists for the spinners. The users' list has an empty first
        // entry, so ProformaTest's positions are LUIS 2, JEFE 3 and SARA 5.
        assertTrue(Integer.parseInt(s.APK_ID) > 1000);
        assertEquals("2", s.APK_LQ_USER_ID);
        assertEquals("TIENDA1", s.APK_TIENDA);
        assertEquals(1, s.APK_MOD);
        assertEquals(0, s.APK_ANU);
        assertEquals(0, s.APK_ELI);
        assertEquals(java.util.Arrays.asList("TIENDA1", "TIENDA2"), s.L_TIENDAS);
        assertEquals(java.util.Arrays.asList("", "ANA", "LUIS", "JEFE", "ROSA", "SARA"), s.L_USUARIOS);
        assertEquals(java.util.Arrays.asList("LQ SAC", "LQ EIRL"), s.L_EMPRESAS);
        // APK_FE is today's date as dd-MM-yyyy, formatted here the same way for the comparison.
        assertEquals(new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date()), s.APK_FE);
        SharedPreferences p = a.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        assertEquals("0", p.getString("CHEC", ""));

        // A fresh log-in screen is filled from the preferences saved by the successful log-in
        // above.
        FrmInicio otra = inicio();
        assertEquals("LUIS", texto(otra, R.id.TxtIni_Usu));
        assertEquals("abcd", texto(otra, R.id.TxtIni_Pas));
        assertFalse(((CheckBox) otra.findViewById(R.id.ChWF)).isChecked());
    }

    @Test
    public void sinPermisosSeCierra() {
        // Setup asks for two permissions, storage write then network state; the result below
        // denies the second one, which finishes the screen with a toast.
        FrmInicio a = Robolectric.buildActivity(FrmInicio.class).setup().get();
        String[] pedidos = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, pedidos[0]);
        assertEquals(Manifest.permission.ACCESS_NETWORK_STATE, pedidos[1]);
        a.onRequestPermissionsResult(1, pedidos, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());
        assertEquals("Se requiere dar los permisos para continuar", toast());
        // the permissions' dialog cancelled: no results
        FrmInicio b = Robolectric.buildActivity(FrmInicio.class).setup().get();
        // Empty arrays are handled like a refusal, not as a grant, and the screen finishes.
        b.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(b.isFinishing());
    }

    @Test
    public void servidorInalcanzable() throws Exception {
        // The port is kept so that the finally block can start the server again on it, and later
        // tests find it where they expect.
        int puerto = SERVIDOR.puerto();
        SERVIDOR.detener();
        try {
            FrmInicio a = inicio();
            escribir(a, R.id.TxtIni_Usu, "ANA");
            escribir(a, R.id.TxtIni_Pas, "1234");
            click(a, R.id.CmdIni_Ini);
            // A stopped server gives connection error 001, unlike the 002 that conPagina produces.
            assertEquals("Error de conexion 001", mensaje());
            // the wait for the reply interrupted
            Thread.currentThread().interrupt();
            // With the interrupt flag set on the test thread, the press still reports 001.
            click(a, R.id.CmdIni_Ini);
            assertEquals("Error de conexion 001", mensaje());
        } finally {
            SERVIDOR.iniciar(puerto);
        }
    }

    @Test
    public void busquedaDeProductosYSuStock() {
        Frm_Menu m = ingresar("ANA", "1234");
        click(m, R.id.CmdME_Bus);
        // An empty search is refused. Lowercase "b2" finds B20, so the code search ignores case
        // and matches part of the code. The row's code field reads code " x " pieces, here "B20 x
        // 1".
        assertEquals("Ingrese por lo menos un caracter en el campo codigo o descripcion, no campos vacios", mensaje());

        escribir(m, R.id.TxtME_Cod, "b2");
        click(m, R.id.CmdME_Bus);
        assertEquals(1, filas(m, R.id.LvME_Sel));
        View f = fila(m, R.id.LvME_Sel, 0);
        assertEquals("B20 x 1", texto(f, R.id.txt_b_cod));
        assertEquals("CODO PVC 1/2", texto(f, R.id.txt_b_des));
        assertEquals("0.800", texto(f, R.id.txt_b_pre));
        assertEquals("200", texto(f, R.id.txt_b_sto));
        assertEquals("50", texto(f, R.id.txt_b_sep));

        escribir(m, R.id.TxtME_Cod, "");
        // A description search with an ampersand and a partial word finds the name containing &
        // and an accented letter, so both characters survive the request and the reply.
        escribir(m, R.id.TxtME_Des, "codo & uni");
        click(m, R.id.CmdME_Bus);
        assertEquals(1, filas(m, R.id.LvME_Sel));
        assertEquals("CODO & UNIÓN PVC", texto(fila(m, R.id.LvME_Sel, 0), R.id.txt_b_des));

        escribir(m, R.id.TxtME_Cod, "");
        escribir(m, R.id.TxtME_Des, "tubo pvc");
        click(m, R.id.CmdME_Bus);
        // "tubo pvc" matches two products; the first is A10 with 12 pieces, shown as "A10 x 12",
        // and 5 in txt_b_et.
        assertEquals(2, filas(m, R.id.LvME_Sel));
        f = fila(m, R.id.LvME_Sel, 0);
        assertEquals("A10 x 12", texto(f, R.id.txt_b_cod));
        assertEquals("5", texto(f, R.id.txt_b_et));

        // The detail button opens the stock screen with code and pieces split out of "A10 x 12".
        // Its WebView loads app_stock.php on the test server's port with IDP=10 and PIE=12.
        click(f, R.id.cmd_b_det);
        Frm_Stock_Consultar s = siguiente(m, Frm_Stock_Consultar.class);
        assertEquals("A10", texto(s, R.id.TxtCS_COD));
        assertEquals("12", texto(s, R.id.TxtCS_PIE));
        assertEquals("TUBO PVC 1/2", texto(s, R.id.TxtCS_DES));
        assertEquals("2.500", texto(s, R.id.TxtCS_PRE));
        assertEquals("100", texto(s, R.id.TxtCS_STO));
        assertEquals("10", texto(s, R.id.TxtCS_SEP));
        assertEquals("5", texto(s, R.id.TxtCS_ENT));
        assertEquals("http://127.0.0.1:" + SERVIDOR.puerto() + "/sistema/app_stock.php?IDP=10&PIE=12",
                shadowOf((WebView) s.findViewById(R.id.Web1)).getLastLoadedUrl());
    }

    @Test
    public void sesionDesconocidaCierraLaPantalla() {
        Frm_Menu m = ingresar("ANA", "1234");
        // Replacing the session id with one the server does not know turns the next search into a
        // toast, and the menu is closed instead of showing results.
        Singleton.getInstance().APK_ID = "999";
        escribir(m, R.id.TxtME_Cod, "A10");
        click(m, R.id.CmdME_Bus);
        assertEquals("Usuario no habilitado", toast());
        assertTrue(m.isFinishing());
    }

    @Test
    public void botonesDelMenu() {
        Frm_Menu m = ingresar("ANA", "1234");
        click(m, R.id.CmdMnu_Ela);
        // getNextStartedActivity removes the intent it returns, so each assertion sees the screen
        // started by the button just pressed.
        assertEquals(Frm_Proforma.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        click(m, R.id.CmdMnu_Con);
        assertEquals(Frm_Proforma_Consultar.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        click(m, R.id.CmdMnu_Cam);
        assertEquals(Frm_Cam_Pas.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());

        // Back shows a confirmation: No keeps the menu, and Yes finishes it. The exit button on a
        // new menu finishes it without asking.
        m.onBackPressed();
        idle();
        assertEquals("¿Esta seguro que desea salir?", mensaje());
        responder(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(m.isFinishing());
        m.onBackPressed();
        idle();
        responder(AlertDialog.BUTTON_POSITIVE);
        assertTrue(m.isFinishing());

        Frm_Menu otro = ingresar("ANA", "1234");
        click(otro, R.id.CmdMnu_Sal);
        assertTrue(otro.isFinishing());
    }
}
