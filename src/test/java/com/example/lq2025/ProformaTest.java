/*
 * Covers the proforma screen in Robolectric. The client comes from a RUC lookup or the clients
 * screen, and products come from the product selector. Rows are edited through a dialog that asks
 * for an authorizing user and password when a change raises quantity or pieces or lowers the
 * price. The tests save, modify, delete, annul and print, then check messages, totals and button
 * states. Static helpers build each step on the previous one, up to a saved proforma, and
 * ConsultaTest reuses some of them. Rows added but unsaved reappear on the next opening in the
 * same session, and Singleton.COT_LOAD selects a saved proforma to load when the screen opens.
 */
package com.example.lq2025;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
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

import java.nio.file.Files;

import org.junit.Test;

/** Building, editing, saving, modifying, deleting, annulling and printing a proforma, and leaving it unsaved. */
public class ProformaTest extends Prueba {

    /**
     * The spinner holds the log-in's L_USUARIOS, whose entry 0 is empty, so position 0 means no
     * user chosen.
     */
    static final int LUIS = 2, JEFE = 3, SARA = 5; // their places in the users' spinner

    static Frm_Proforma elaborar(Frm_Menu m) {
        click(m, R.id.CmdMnu_Ela);
        return siguiente(m, Frm_Proforma.class);
    }

    /**
     * Opens the product selector, searches by code and picks the row at the given index. It checks
     * that the selector finished, then passes its result back to the proforma with devolver.
     */
    static void elegirProducto(Frm_Proforma f, String codigo, int fila) {
        click(f, R.id.CmdPro_Sel);
        Frm_Productos_Seleccionar ps = siguiente(f, Frm_Productos_Seleccionar.class);
        escribir(ps, R.id.TxtPS_Cod, codigo);
        click(ps, R.id.CmdPS_Bus);
        click(fila(ps, R.id.LvPro_Sel, fila), R.id.cmd_b_ok);
        assertTrue(ps.isFinishing());
        devolver(f, ps);
    }

    /**
     * Adds the first row matching the code with the given quantity, keeping the price and pieces
     * the selector filled in.
     */
    static void agregar(Frm_Proforma f, String codigo, String cantidad) {
        elegirProducto(f, codigo, 0);
        escribir(f, R.id.TxtPro_Can, cantidad);
        click(f, R.id.CmdPro_Add);
    }

    /**
     * Types the RUC or DNI and presses lookup, which fills the client name from the server's
     * answer.
     */
    static void cliente(Frm_Proforma f, String ruc) {
        escribir(f, R.id.TxtPro_Ruc, ruc);
        click(f, R.id.CmdPro_Ruc);
    }

    /**
     * Presses save and answers Yes to the confirmation.
     */
    static void guardar(Frm_Proforma f) {
        click(f, R.id.CmdPro_Gua);
        responder(BUTTON_POSITIVE);
    }

    // A saved proforma, numbered by the server; its reply's text is the latest message
    static Frm_Proforma guardada(String usuario, String password) {
        // Client 20987654321 is FERRETERIA EL PUENTE SRL, and two A10 at 12 pieces and 2.500 give
        // 2 x 12 x 2.500 = 60.00; the tests that use this helper check those values.
        Frm_Proforma f = elaborar(ingresar(usuario, password));
        cliente(f, "20987654321");
        agregar(f, "A10", "2");
        guardar(f);
        return f;
    }

    // Opens the row's quantity, pieces or price dialog and accepts it
    static LinearLayout editarFila(Frm_Proforma f, int campo, String valor, int usuario, String clave) {
        // Clicking the row's txt_c_can, txt_c_pie or txt_c_pre opens the dialog. Child 1 takes the
        // new value, 2 is a text with the current stock, 4 is the users' spinner and 6 the
        // password. The layout is returned so callers can read that text.
        click(fila(f, R.id.LvProforma, 0), campo);
        LinearLayout l = (LinearLayout) shadowOf(dialogo()).getView();
        ((EditText) l.getChildAt(1)).setText(valor);
        ((Spinner) l.getChildAt(4)).setSelection(usuario);
        ((EditText) l.getChildAt(6)).setText(clave);
        responder(BUTTON_POSITIVE);
        return l;
    }

    @Test
    public void abreConLosItemsSinGuardarYLasListasDelIngreso() {
        Frm_Menu m = ingresar("ANA", "1234");
        Frm_Proforma f = elaborar(m);
        Spinner tiendas = (Spinner) f.findViewById(R.id.CboPro_Tie);
        assertEquals(2, tiendas.getCount());
        // The store spinner starts on the session's store. Automatic numbering starts ticked with
        // the series disabled, and unticking it enables the number field.
        assertEquals("TIENDA1", tiendas.getSelectedItem());
        assertEquals("LQ EIRL", ((Spinner) f.findViewById(R.id.CboPro_Cue)).getItemAtPosition(1));
        assertTrue(((CheckBox) f.findViewById(R.id.ChPro_Aut)).isChecked());
        assertFalse(f.findViewById(R.id.TxtPro_Ser).isEnabled());
        click(f, R.id.ChPro_Aut);
        assertTrue(f.findViewById(R.id.TxtPro_Num).isEnabled());
        assertEquals(0, filas(f, R.id.LvProforma));

        // A row added but not saved appears in a second screen opened from the same menu, with
        // import 2 x 12 x 2.500 = 60.000 and total 60.00.
        agregar(f, "A10", "2");
        Frm_Proforma otra = elaborar(m);
        assertEquals(1, filas(otra, R.id.LvProforma));
        View r = fila(otra, R.id.LvProforma, 0);
        assertEquals("A10", texto(r, R.id.txt_c_cod));
        assertEquals("60.000", texto(r, R.id.txt_c_imp));
        assertEquals("60.00", texto(otra, R.id.TxtPro_Tot));
    }

    @Test
    public void clientePorRucOPorElSelector() {
        Frm_Proforma f = elaborar(ingresar("ANA", "1234"));
        // A document must have 8 or 11 digits, and one of valid length that the server does not
        // know gets its own message.
        cliente(f, "123");
        assertEquals("El numero de ruc o dni debe tener 8 o 11 digitos", mensaje());
        cliente(f, "11111111");
        assertEquals("El numero de ruc o dni no registrados", mensaje());
        cliente(f, "20123456789");
        assertEquals("COMERCIAL SAN JOSE SAC", texto(f, R.id.TxtPro_Cli));

        // The clients screen refuses an empty search and finds the name with an ampersand.
        // Choosing JUAN PEREZ returns document, name and the tag "2" to the proforma.
        click(f, R.id.CmdPro_Cli);
        Frm_Clientes_Seleccionar cs = siguiente(f, Frm_Clientes_Seleccionar.class);
        click(cs, R.id.CmdCS_Bus);
        assertEquals("Para buscar ingrese por lo menos uno de los parametros", mensaje());
        escribir(cs, R.id.TxtCS_Cli, "san jose & cia");
        click(cs, R.id.CmdCS_Bus);
        assertEquals(1, filas(cs, R.id.LvCli_Sel));
        escribir(cs, R.id.TxtCS_Cli, "perez");
        click(cs, R.id.CmdCS_Bus);
        assertEquals(1, filas(cs, R.id.LvCli_Sel));
        click(fila(cs, R.id.LvCli_Sel, 0), R.id.cmd_a_ok);
        devolver(f, cs);
        assertEquals("45678912", texto(f, R.id.TxtPro_Ruc));
        assertEquals("JUAN PEREZ", texto(f, R.id.TxtPro_Cli));
        assertEquals("2", f.findViewById(R.id.TxtPro_Ruc).getTag());
    }

    @Test
    public void productoPorElSelectorConSuImporteYSuStock() {
        Frm_Proforma f = elaborar(ingresar("ANA", "1234"));
        // Row 1 of the A10 search is a variant with 6 pieces. Typing quantity 3 recomputes the
        // import without a button: 3 x 6 x 2.500 = 45.000.
        elegirProducto(f, "A10", 1);
        assertEquals("A10", texto(f, R.id.TxtPro_Cod));
        assertEquals("TUBO PVC 1/2", texto(f, R.id.TxtPro_Des));
        assertEquals("2.500", texto(f, R.id.TxtPro_Pre));
        assertEquals("6", texto(f, R.id.TxtPro_Pie));
        escribir(f, R.id.TxtPro_Can, "3");
        assertEquals("45.000", texto(f, R.id.TxtPro_Imp));

        // The stock screen opened from the proforma shows the chosen variant, with pieces 6 and
        // stock 30.
        click(f, R.id.CmdPro_Sto);
        Frm_Stock_Consultar s = siguiente(f, Frm_Stock_Consultar.class);
        assertEquals("6", texto(s, R.id.TxtCS_PIE));
        assertEquals("30", texto(s, R.id.TxtCS_STO));

        click(f, R.id.CmdPro_Sel);
        Frm_Productos_Seleccionar ps = siguiente(f, Frm_Productos_Seleccionar.class);
        escribir(ps, R.id.TxtPS_Des, "codo & uni");
        click(ps, R.id.CmdPS_Bus);
        assertEquals(1, filas(ps, R.id.LvPro_Sel));
    }

    @Test
    public void agregarRevisaPiezasStockYPrecio() {
        Frm_Proforma f = elaborar(ingresar("ANA", "1234"));
        // Row 0 of A10 has 12 pieces, stock 100 and 10 separated, so the limits are 12 pieces and
        // 100 - 10 = 90 units. A refused piece count is put back to 12.
        elegirProducto(f, "A10", 0);
        escribir(f, R.id.TxtPro_Pie, "13");
        escribir(f, R.id.TxtPro_Can, "1");
        click(f, R.id.CmdPro_Add);
        assertTrue(mensaje().startsWith("La cantidad asignada (13) de piezas no puede ser mayor a  (12)"));
        assertEquals("12", texto(f, R.id.TxtPro_Pie));
        escribir(f, R.id.TxtPro_Can, "91");
        click(f, R.id.CmdPro_Add);
        assertTrue(mensaje().startsWith("La cantidad asignada (91) no puede ser mayor al stock (stock menos separado)  (90)"));
        escribir(f, R.id.TxtPro_Can, "90");
        escribir(f, R.id.TxtPro_Pre, "2.4");
        click(f, R.id.CmdPro_Add);
        // A price below the list price 2.500 is refused and nothing is added, so the list stays
        // empty.
        assertTrue(mensaje().startsWith("El precio asignado (2.400) no puede ser menor al precio de lista (2.500)"));
        assertEquals(0, filas(f, R.id.LvProforma));

        // The row's later import 60.000 = 2 x 12 x 2.500 shows the refused 2.4 did not stay as the
        // price, and a successful add clears the product fields.
        escribir(f, R.id.TxtPro_Can, "2");
        click(f, R.id.CmdPro_Add);
        assertEquals(1, filas(f, R.id.LvProforma));
        assertEquals("", texto(f, R.id.TxtPro_Cod));

        // A001 and A002 skip the checks: no stock and a price below the list's
        elegirProducto(f, "A001", 0);
        // A001 at price 4 and quantity 3 gives 12.000 = 3 x 4. Rows are numbered from 1, and the
        // total becomes 60 + 12 = 72.00, which TxtPro_Tor follows.
        escribir(f, R.id.TxtPro_Pre, "4");
        escribir(f, R.id.TxtPro_Can, "3");
        click(f, R.id.CmdPro_Add);
        assertEquals(2, filas(f, R.id.LvProforma));
        View r = fila(f, R.id.LvProforma, 1);
        assertEquals("2", texto(r, R.id.txt_c_num));
        assertEquals("4.000", texto(r, R.id.txt_c_pre));
        assertEquals("12.000", texto(r, R.id.txt_c_imp));
        assertEquals("72.00", texto(f, R.id.TxtPro_Tot));
        assertEquals("72.00", texto(f, R.id.TxtPro_Tor));
    }

    @Test
    public void borrarYCambiarLosItems() {
        Frm_Proforma f = elaborar(ingresar("ANA", "1234"));
        agregar(f, "B20", "10");
        agregar(f, "A10", "2");
        // Deleting the B20 row renumbers the A10 row to 1, and the total drops to that row's
        // 60.00.
        click(fila(f, R.id.LvProforma, 0), R.id.cmd_c_eli);
        assertEquals(1, filas(f, R.id.LvProforma));
        assertEquals("1", texto(fila(f, R.id.LvProforma, 0), R.id.txt_c_num));
        assertEquals("60.00", texto(f, R.id.TxtPro_Tot));

        // less quantity needs no authorization
        LinearLayout l = editarFila(f, R.id.txt_c_can, "1", 0, "");
        // The dialog's text ends with the row's available stock, 100 - 10 = 90, and quantity 1
        // gives 1 x 12 x 2.500 = 30.000.
        assertTrue(texto(l.getChildAt(2)).endsWith("El stock menos separado actual es : 90"));
        assertEquals("30.000", texto(fila(f, R.id.LvProforma, 0), R.id.txt_c_imp));
        assertEquals("30.00", texto(f, R.id.TxtPro_Tot));
        // more quantity does
        editarFila(f, R.id.txt_c_can, "3", 0, "");
        // A larger quantity is refused with no user, with a wrong password and with a user who may
        // not authorize. It is accepted with SARA's password, which contains an ampersand.
        assertEquals("Para asignar una cantidad mayor se requiere ingresar el usuario y password", mensaje());
        editarFila(f, R.id.txt_c_can, "3", JEFE, "mala");
        assertEquals("Password incorrecto", mensaje());
        editarFila(f, R.id.txt_c_can, "3", LUIS, "abcd");
        assertEquals("El usuario LUIS no puede autorizar", mensaje());
        editarFila(f, R.id.txt_c_can, "3", SARA, "s&ra");
        assertEquals("3", texto(fila(f, R.id.LvProforma, 0), R.id.txt_c_can));
        // more pieces, and a lower price, with an authorization
        editarFila(f, R.id.txt_c_pie, "13", 0, "");
        assertEquals("Para asignar una cantidad de piezas mayor se requiere ingresar el usuario y password", mensaje());
        editarFila(f, R.id.txt_c_pie, "13", SARA, "s&ra");
        // 13 pieces times 3 units at 2.500 gives 97.500; price 2 then gives 3 x 13 x 2 = 78.000,
        // which is also the total.
        assertEquals("97.500", texto(fila(f, R.id.LvProforma, 0), R.id.txt_c_imp));
        editarFila(f, R.id.txt_c_pre, "2", 0, "");
        assertEquals("Para asignar un precio menor se requiere ingresar el usuario y password", mensaje());
        editarFila(f, R.id.txt_c_pre, "2", SARA, "s&ra");
        assertEquals("78.000", texto(fila(f, R.id.LvProforma, 0), R.id.txt_c_imp));
        assertEquals("78.00", texto(f, R.id.TxtPro_Tot));

        // what the server keeps comes back on opening
        Frm_Proforma otra = elaborar(ingresar("ANA", "1234"));
        // After a new log-in, a fresh screen starts with no rows, unlike the reopening within one
        // session in the first test.
        assertEquals(0, filas(otra, R.id.LvProforma));
    }

    @Test
    public void guardarRevisaElFormulario() {
        Frm_Proforma f = elaborar(ingresar("ANA", "1234"));
        // Save checks the form in a fixed order, each message showing only once the earlier fields
        // pass: document, client name, items, and the LQ total above zero and not above the total,
        // 60 here. Then the store must match the session's. With automatic numbering off, series
        // and a number above zero are needed. Nothing is saved, so the button still reads Guardar.
        click(f, R.id.CmdPro_Gua);
        assertEquals("Ingrese el numero de ruc (11 digitos) o dni (8 digitos)", mensaje());
        escribir(f, R.id.TxtPro_Ruc, "20123456789");
        click(f, R.id.CmdPro_Gua);
        assertEquals("Ingrese el nombre o razon social del cliente", mensaje());
        escribir(f, R.id.TxtPro_Cli, "COMERCIAL SAN JOSE SAC");
        click(f, R.id.CmdPro_Gua);
        assertEquals("La lista se encuentra vacia", mensaje());
        agregar(f, "A10", "2");
        escribir(f, R.id.TxtPro_Tor, "61");
        click(f, R.id.CmdPro_Gua);
        assertEquals("El total LQ no puede ser mayor al total", mensaje());
        escribir(f, R.id.TxtPro_Tor, "0");
        click(f, R.id.CmdPro_Gua);
        assertEquals("El total LQ debe ser mayor a cero", mensaje());
        escribir(f, R.id.TxtPro_Tor, "60");
        ((Spinner) f.findViewById(R.id.CboPro_Tie)).setSelection(1);
        click(f, R.id.CmdPro_Gua);
        assertEquals("Seleccione el punto de emision correspondiente (TIENDA1)", mensaje());
        ((Spinner) f.findViewById(R.id.CboPro_Tie)).setSelection(0);
        click(f, R.id.ChPro_Aut);
        click(f, R.id.CmdPro_Gua);
        assertEquals("Si no va a ingresar la serie y/o numero entonces active el check para la numeracion automatica", mensaje());
        escribir(f, R.id.TxtPro_Ser, "5");
        click(f, R.id.CmdPro_Gua);
        assertTrue(mensaje().startsWith("Ingrese el numero de la proforma"));
        escribir(f, R.id.TxtPro_Num, "0");
        click(f, R.id.CmdPro_Gua);
        assertEquals("El numero debe ser mayor a cero", mensaje());
        assertEquals("Guardar", texto(f, R.id.CmdPro_Gua));
    }

    @Test
    public void guardarNumeradaPorElServidorYCargarla() {
        Frm_Proforma f = guardada("ANA", "1234");
        // The reply lists the series and number the server gave. The number is cut out between
        // "1-" and the VUELTO line, and it must equal the number field.
        String m = mensaje();
        assertTrue(m, m.startsWith("DATOS REGISTRADOS\n*****************\n PROFORMA(s) : 1-"));
        assertTrue(m.endsWith("VUELTO : S/. 0.00"));
        assertEquals("1", texto(f, R.id.TxtPro_Ser));
        assertEquals(m.substring(m.indexOf("1-") + 2, m.indexOf("\n VUELTO")), texto(f, R.id.TxtPro_Num));
        // After the save the client name comes from the server's record for this document, and ANA
        // gets all four action buttons.
        assertEquals("FERRETERIA EL PUENTE SRL", texto(f, R.id.TxtPro_Cli));
        assertEquals("Modificar", texto(f, R.id.CmdPro_Gua));
        assertTrue(f.findViewById(R.id.CmdPro_Gua).isEnabled());
        assertTrue(f.findViewById(R.id.CmdPro_Anu).isEnabled());
        assertTrue(f.findViewById(R.id.CmdPro_Eli).isEnabled());
        assertTrue(f.findViewById(R.id.CmdPro_Imp).isEnabled());
        assertEquals(1, filas(f, R.id.LvProforma));
    }

    @Test
    public void guardarConSerieYNumeroDados() {
        Frm_Proforma f = elaborar(ingresar("LUIS", "abcd"));
        cliente(f, "45678912");
        agregar(f, "B20", "5");
        click(f, R.id.ChPro_Aut);
        escribir(f, R.id.TxtPro_Ser, "7");
        escribir(f, R.id.TxtPro_Num, "15");
        guardar(f);
        assertTrue(mensaje().contains("PROFORMA(s) : 7-15"));
        // For LUIS, whose session has APK_ANU and APK_ELI at 0, annul and delete stay disabled
        // while modify and print are enabled.
        assertTrue(f.findViewById(R.id.CmdPro_Gua).isEnabled());
        assertFalse(f.findViewById(R.id.CmdPro_Anu).isEnabled());
        assertFalse(f.findViewById(R.id.CmdPro_Eli).isEnabled());
        assertTrue(f.findViewById(R.id.CmdPro_Imp).isEnabled());

        // New clears the form, and saving the same series and number again is refused, so a number
        // given by hand must not exist yet.
        click(f, R.id.CmdPro_Nue);
        cliente(f, "45678912");
        agregar(f, "B20", "5");
        click(f, R.id.ChPro_Aut);
        escribir(f, R.id.TxtPro_Ser, "7");
        escribir(f, R.id.TxtPro_Num, "15");
        guardar(f);
        assertEquals("La proforma 7-15 ya existe", mensaje());
    }

    @Test
    public void modificarUnaGuardada() {
        Frm_Proforma f = guardada("ANA", "1234");
        click(f, R.id.ChPro_Aut);
        click(f, R.id.CmdPro_Gua);
        // With a saved record the save button asks to modify, and No cancels without saving.
        assertEquals("¿Esta seguro que desea Modificar?", mensaje());
        responder(BUTTON_NEGATIVE);
        // Quantity 1 lowers the total to 1 x 12 x 2.500 = 30.00, and the reload below checks that
        // value.
        editarFila(f, R.id.txt_c_can, "1", 0, "");
        escribir(f, R.id.TxtPro_Cli, "FERRETERIA EL PUENTE");
        guardar(f);
        assertTrue(mensaje().startsWith("DATOS ACTUALIZADOS"));
        String id = (String) f.findViewById(R.id.TxtPro_Num).getTag();

        // The number field's tag goes into COT_LOAD, so the next proforma screen opens with this
        // record loaded instead of a blank form.
        Singleton.getInstance().COT_LOAD = Integer.parseInt(id);
        Frm_Proforma otra = elaborar(ingresar("ANA", "1234"));
        assertEquals("FERRETERIA EL PUENTE", texto(otra, R.id.TxtPro_Cli));
        assertEquals("30.00", texto(otra, R.id.TxtPro_Tot));
    }

    @Test
    public void eliminarAnularEImprimir() throws Exception {
        Frm_Proforma f = guardada("ANA", "1234");
        String numero = texto(f, R.id.TxtPro_Num);
        click(f, R.id.CmdPro_Imp);
        // Printing writes a file under IMPRESIONES, named from series and number. Each row is
        // printed as code, name, quantity x pieces x price = import.
        String impreso = new String(Files.readAllBytes(IMPRESIONES.resolve("proforma-1-" + numero + ".txt")), "UTF-8");
        assertTrue(impreso.contains("FERRETERIA EL PUENTE SRL"));
        assertTrue(impreso.contains("A10 TUBO PVC 1/2 2 x 12 x 2.500 = 60.000"));

        click(f, R.id.CmdPro_Eli);
        responder(BUTTON_POSITIVE);
        assertEquals("El registro ha sido eliminado", mensaje());
        // Deleting disables save. Annulling keeps the record, which reloads with its client but
        // with save, annul and print disabled.
        assertFalse(f.findViewById(R.id.CmdPro_Gua).isEnabled());

        f = guardada("ANA", "1234");
        String id = (String) f.findViewById(R.id.TxtPro_Num).getTag();
        click(f, R.id.CmdPro_Anu);
        responder(BUTTON_POSITIVE);
        assertEquals("El registro ha sido anulado", mensaje());
        Singleton.getInstance().COT_LOAD = Integer.parseInt(id);
        Frm_Proforma otra = elaborar(ingresar("ANA", "1234"));
        assertEquals("FERRETERIA EL PUENTE SRL", texto(otra, R.id.TxtPro_Cli));
        assertFalse(otra.findViewById(R.id.CmdPro_Gua).isEnabled());
        assertFalse(otra.findViewById(R.id.CmdPro_Anu).isEnabled());
        assertFalse(otra.findViewById(R.id.CmdPro_Imp).isEnabled());
    }

    @Test
    public void respuestasSinBarras() {
        Frm_Proforma f = guardada("ANA", "1234");
        click(f, R.id.ChPro_Aut);
        // Each action run under conPagina ends with its own error message for a saved proforma:
        // save, each dialog edit, and adding a row.
        conPagina(() -> guardar(f));
        assertEquals("Error al momento de guardar", mensaje());
        conPagina(() -> editarFila(f, R.id.txt_c_can, "1", 0, ""));
        assertEquals("Error desconocido al intentar modificar la cantidad", mensaje());
        conPagina(() -> editarFila(f, R.id.txt_c_pie, "1", 0, ""));
        assertEquals("Error desconocido al intentar modificar la cantidad de piezas", mensaje());
        conPagina(() -> editarFila(f, R.id.txt_c_pre, "3", 0, ""));
        assertEquals("Error desconocido al intentar modificar el precio", mensaje());
        elegirProducto(f, "B20", 0);
        escribir(f, R.id.TxtPro_Can, "1");
        conPagina(() -> click(f, R.id.CmdPro_Add));
        assertEquals("Error en el servidor", mensaje());

        Frm_Proforma nueva = elaborar(ingresar("ANA", "1234"));
        cliente(nueva, "20987654321");
        agregar(nueva, "A10", "2");
        // For a proforma not yet saved, a save under conPagina ends with a toast and closes the
        // screen.
        conPagina(() -> guardar(nueva));
        assertEquals("Error, resultado sin respuesta", toast());
        assertTrue(nueva.isFinishing());
    }

    @Test
    public void unaProformaAtadaAUnaVentaNoSeTocan() {
        // COT_LOAD 1 loads proforma 1, which is linked to a sale. Delete, annul and modify are
        // each refused with their own message.
        Singleton.getInstance().COT_LOAD = 1;
        Frm_Proforma f = elaborar(ingresar("ANA", "1234"));
        assertEquals("COMERCIAL SAN JOSE SAC", texto(f, R.id.TxtPro_Cli));
        click(f, R.id.CmdPro_Eli);
        responder(BUTTON_POSITIVE);
        assertEquals("El presente registro esta relacionado a una venta. NO SE PUEDE ELIMINAR", mensaje());
        click(f, R.id.CmdPro_Anu);
        responder(BUTTON_POSITIVE);
        assertEquals("El presente registro esta relacionado a una venta. NO SE PUEDE ANULAR", mensaje());
        click(f, R.id.ChPro_Aut);
        guardar(f);
        assertEquals("La proforma esta relacionada a una venta, no se puede modificar", mensaje());
    }

    @Test
    public void nuevoLimpiaElFormularioYLosItems() {
        Frm_Menu m = ingresar("ANA", "1234");
        Frm_Proforma f = elaborar(m);
        cliente(f, "20123456789");
        agregar(f, "A10", "2");
        // New empties document, client and rows and resets the date and the numbering box. It also
        // drops the rows kept for the next opening, as the empty list on a new screen shows.
        click(f, R.id.CmdPro_Nue);
        assertEquals("", texto(f, R.id.TxtPro_Ruc));
        assertEquals("", texto(f, R.id.TxtPro_Cli));
        assertEquals(0, filas(f, R.id.LvProforma));
        assertEquals(Singleton.getInstance().APK_FE, texto(f, R.id.TxtPro_Fec));
        assertTrue(((CheckBox) f.findViewById(R.id.ChPro_Aut)).isChecked());
        assertEquals(0, filas(elaborar(m), R.id.LvProforma));
    }

    @Test
    public void atrasConCambiosPreguntaAntesDeSalir() {
        Frm_Menu m = ingresar("ANA", "1234");
        Frm_Proforma f = elaborar(m);
        // Back on an untouched form leaves at once. After a partial RUC is typed it asks first: No
        // stays, and Yes finishes.
        f.onBackPressed();
        assertTrue(f.isFinishing());

        f = elaborar(m);
        escribir(f, R.id.TxtPro_Ruc, "2012");
        f.onBackPressed();
        idle();
        assertEquals("¿Esta seguro que desea salir?", mensaje());
        responder(BUTTON_NEGATIVE);
        assertFalse(f.isFinishing());
        f.onBackPressed();
        idle();
        responder(BUTTON_POSITIVE);
        assertTrue(f.isFinishing());
    }
}
