/*
 * Drives the proforma search screen in Robolectric: each test logs in through the helpers
 * inherited from Prueba, opens the search from the menu, types into its fields and presses search.
 * The tests then check the list rows, the dialog messages and which screen the row buttons start.
 * The results rest on fixed records the server answers with, such as proforma 1-2 of JUAN PEREZ
 * saved by JEFE and 1-1 owned by ANA. The filter box's state is kept in the Singleton between
 * openings of the screen. The last test drives the password-change screen and then the log-in
 * screen.
 */
package com.example.lq2025;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Test;

/** Searching, opening and copying saved proformas, and changing the password. */
public class ConsultaTest extends Prueba {

    /**
     * Presses the menu's query button and returns the search activity that press starts, so
     * callers can open several search screens from one menu.
     */
    static Frm_Proforma_Consultar consultar(Frm_Menu m) {
        click(m, R.id.CmdMnu_Con);
        return siguiente(m, Frm_Proforma_Consultar.class);
    }

    /**
     * Empties the date field first so that only series, number and whatever is already in the
     * client field restrict the search; the first test relies on the client field being left alone
     * when it calls this with empty series and number.
     */
    static void buscar(Frm_Proforma_Consultar c, String serie, String numero) {
        escribir(c, R.id.TxtProC_Fec, "");
        escribir(c, R.id.TxtProC_Ser, serie);
        escribir(c, R.id.TxtProC_Num, numero);
        click(c, R.id.CmdProC_Bus);
    }

    @Test
    public void buscarConSoloMiosGuardadoEntreAperturas() {
        Frm_Menu m = ingresar("ANA", "1234");
        Frm_Proforma_Consultar c = consultar(m);
        // APK_FE is the date the log-in put in the session, and the date field starts with it;
        // buscar clears it before every search.
        assertEquals(Singleton.getInstance().APK_FE, texto(c, R.id.TxtProC_Fec));
        buscar(c, "1", "");
        // With an empty date and number, series "1" alone is answered with the message asking for
        // at least one character, so a series by itself does not count as a search.
        assertEquals("Para buscar ingrese por lo menos un caracter en uno de los campos", mensaje());

        buscar(c, "1", "2");
        assertEquals(1, filas(c, R.id.LvPCon_Lis));
        View f = fila(c, R.id.LvPCon_Lis, 0);
        assertEquals("1-2", texto(f, R.id.txt_z_num));
        assertEquals("JUAN PEREZ", texto(f, R.id.txt_z_cli));
        assertEquals("16.00", texto(f, R.id.txt_z_tot));
        // The row shows JEFE as its user and TIENDA1 as its store; the user is what the filter box
        // below checks against.
        assertEquals("JEFE", texto(f, R.id.txt_y_usu));
        assertEquals("TIENDA1", texto(f, R.id.txt_y_ven));

        // With the box ticked, the same search gives no row for ANA, while the row above belongs
        // to JEFE.
        click(c, R.id.ChProC_Fil);
        buscar(c, "1", "2");
        assertEquals(0, filas(c, R.id.LvPCon_Lis));
        // Lowercase "san jose" finds COMERCIAL SAN JOSE SAC, so the client search ignores case and
        // matches part of the name, and that row passes the ticked filter.
        escribir(c, R.id.TxtProC_Cli, "san jose");
        buscar(c, "", "");
        assertEquals("COMERCIAL SAN JOSE SAC", texto(fila(c, R.id.LvPCon_Lis, 0), R.id.txt_z_cli));

        // A second search screen opened from the same menu reads the ticked state back, and
        // unticking it sets bProC_Ch to false, which is where the state survives between openings.
        Frm_Proforma_Consultar otra = consultar(m);
        assertTrue(((CheckBox) otra.findViewById(R.id.ChProC_Fil)).isChecked());
        click(otra, R.id.ChProC_Fil);
        assertFalse(Singleton.getInstance().bProC_Ch);
    }

    @Test
    public void abrirUnaParaEditarla() {
        Frm_Proforma_Consultar c = consultar(ingresar("JEFE", "jefe"));
        buscar(c, "1", "2");
        // The row's ok button opens the proforma for editing: the number field carries "2" both as
        // text and as tag, the tag being the value other tests put into COT_LOAD to reload a
        // record, and the save button reads Modificar.
        click(fila(c, R.id.LvPCon_Lis, 0), R.id.cmd_z_ok);
        Frm_Proforma f = siguiente(c, Frm_Proforma.class);
        assertEquals("2", f.findViewById(R.id.TxtPro_Num).getTag());
        assertEquals("2", texto(f, R.id.TxtPro_Num));
        assertEquals("JUAN PEREZ", texto(f, R.id.TxtPro_Cli));
        assertEquals("B20", texto(fila(f, R.id.LvProforma, 0), R.id.txt_c_cod));
        assertEquals("Modificar", texto(f, R.id.CmdPro_Gua));
        assertTrue(f.findViewById(R.id.CmdPro_Gua).isEnabled());
    }

    @Test
    public void copiarUnaPropia() {
        Frm_Proforma_Consultar c = consultar(ingresar("ANA", "1234"));
        buscar(c, "1", "1");
        // Copying one of ANA's own proformas needs no authorization: the new screen has an empty
        // tag and reads Guardar, and it keeps the item A10 and the total 60.00.
        click(fila(c, R.id.LvPCon_Lis, 0), R.id.cmd_z_co);
        Frm_Proforma f = siguiente(c, Frm_Proforma.class);
        assertEquals("", f.findViewById(R.id.TxtPro_Num).getTag());
        assertEquals("Guardar", texto(f, R.id.CmdPro_Gua));
        assertEquals("A10", texto(fila(f, R.id.LvProforma, 0), R.id.txt_c_cod));
        assertEquals("60.00", texto(f, R.id.TxtPro_Tot));
    }

    @Test
    public void copiarLaDeOtroPideAutorizacion() {
        Frm_Proforma_Consultar c = consultar(ingresar("ANA", "1234"));
        buscar(c, "1", "2");
        click(fila(c, R.id.LvPCon_Lis, 0), R.id.cmd_z_co);
        // Each row is a spinner position, a password and the expected message. Positions follow
        // the log-in's users list, whose entry 0 is empty, so 2 is LUIS, 3 is JEFE and 5 is SARA.
        // The last row has no message because SARA's password is accepted and the copy opens.
        String[][] intentos = {{"0", "", "Seleccione un usuario"}, {"3", "", "Ingrese el password"},
            {"3", "mala", "Password incorrecto"}, {"2", "abcd", "El usuario LUIS no puede autorizar"}, {"5", "s&ra", null}};
        for (String[] i : intentos) {
            // The dialog's view is read by child index: 0 is the title text, 2 the users' spinner
            // and 4 the password field.
            LinearLayout l = (LinearLayout) shadowOf(dialogo()).getView();
            assertEquals("Se requiere autorizacion", texto(l.getChildAt(0)));
            ((Spinner) l.getChildAt(2)).setSelection(Integer.parseInt(i[0]));
            ((EditText) l.getChildAt(4)).setText(i[1]);
            responder(BUTTON_POSITIVE);
            // After a refused attempt no activity has been started, and the copy button is pressed
            // again so that the next row works on a fresh dialog.
            if (i[2] != null) {
                assertEquals(i[2], mensaje());
                assertEquals(null, shadowOf(c).getNextStartedActivity());
                click(fila(c, R.id.LvPCon_Lis, 0), R.id.cmd_z_co);
            }
        }
        Frm_Proforma f = siguiente(c, Frm_Proforma.class);
        assertEquals("B20", texto(fila(f, R.id.LvProforma, 0), R.id.txt_c_cod));
        assertEquals("Guardar", texto(f, R.id.CmdPro_Gua));

        // The same authorization with JEFE's correct password, run inside conPagina, yields the
        // generic failure message.
        click(fila(c, R.id.LvPCon_Lis, 0), R.id.cmd_z_co);
        LinearLayout l = (LinearLayout) shadowOf(dialogo()).getView();
        ((Spinner) l.getChildAt(2)).setSelection(3);
        ((EditText) l.getChildAt(4)).setText("jefe");
        conPagina(() -> responder(BUTTON_POSITIVE));
        assertEquals("No se pudo completar la operacion", mensaje());
    }

    @Test
    public void guardarYBuscarUnClienteConAmpersand() {
        // RUC 20555555555 belongs to a client whose name contains an ampersand. A search by part
        // of that name, ampersand included, then finds exactly one row, so the character survives
        // both the save and the search.
        Frm_Menu m = ingresar("JEFE", "jefe");
        Frm_Proforma f = ProformaTest.elaborar(m);
        ProformaTest.cliente(f, "20555555555");
        ProformaTest.agregar(f, "B20", "1");
        ProformaTest.guardar(f);
        assertEquals("SAN JOSE & CIA SRL", texto(f, R.id.TxtPro_Cli));
        Frm_Proforma_Consultar c = consultar(m);
        escribir(c, R.id.TxtProC_Cli, "san jose & cia");
        buscar(c, "", "");
        assertEquals(1, filas(c, R.id.LvPCon_Lis));
    }

    @Test
    public void cambiarElPassword() {
        Frm_Menu m = ingresar("ROSA", "rosa");
        click(m, R.id.CmdMnu_Cam);
        Frm_Cam_Pas c = siguiente(m, Frm_Cam_Pas.class);
        // Each step adds one field and expects the next check's message, in order: current
        // password, new password, repeat, differing new passwords and wrong current password. The
        // last step changes the password to a value containing an ampersand.
        String[][] pasos = {{"", "", "", "Ingrese el password actual"}, {"x", "", "", "Ingrese el nuevo password"},
            {"x", "nueva", "", "Repita el nuevo password"}, {"x", "nueva", "otra", "Los passord nuevos son distintos"},
            {"x", "nueva", "nueva", "El password actual no es correcto"}, {"rosa", "nu&va", "nu&va", "El password ha sido cambiado"}};
        for (String[] p : pasos) {
            escribir(c, R.id.TxtCP_PA, p[0]);
            escribir(c, R.id.TxtCP_NP, p[1]);
            escribir(c, R.id.TxtCP_RP, p[2]);
            click(c, R.id.CmdCP_Cam);
            assertEquals(p[3], mensaje());
        }
        // Pressing change once more inside conPagina gives connection error 002.
        conPagina(() -> click(c, R.id.CmdCP_Cam));
        assertEquals("Error de conexion 002", mensaje());
        // On the log-in screen the old password is now refused. The prefix "nu" starts no
        // activity, and the full new password logs in.
        FrmInicio a = inicio();
        escribir(a, R.id.TxtIni_Usu, "ROSA");
        escribir(a, R.id.TxtIni_Pas, "rosa");
        click(a, R.id.CmdIni_Ini);
        assertEquals("Usuario o password incorrecto", mensaje());
        escribir(a, R.id.TxtIni_Pas, "nu");
        click(a, R.id.CmdIni_Ini);
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        ingresar("ROSA", "nu&va");
    }
}
