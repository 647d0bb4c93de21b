/*
 * Checks the text and number conversions of ClsFUN and CString against fixed input and expected
 * output pairs, and checks that each generated view binding hands out the same views its layout
 * holds. No screen is opened, but extending Prueba runs these tests under Robolectric, and loading
 * the class runs Prueba's static block, which starts the shared server first.
 */
package com.example.lq2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import com.example.lq2025.databinding.ActivityFrmInicioBinding;
import com.example.lq2025.databinding.FrmCamPasBinding;
import com.example.lq2025.databinding.FrmClientesSeleccionarBinding;
import com.example.lq2025.databinding.FrmMenuBinding;
import com.example.lq2025.databinding.FrmProductosSeleccionarBinding;
import com.example.lq2025.databinding.FrmProformaBinding;
import com.example.lq2025.databinding.FrmProformaConsultarBinding;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The number and text rules that the screens rest on, and the view bindings. */
public class ReglasTest extends Prueba {

    /**
     * Built on the Robolectric application. JUnit makes a new test object for each test method, so
     * each test gets its own ClsFUN.
     */
    final ClsFUN FUN = new ClsFUN(RuntimeEnvironment.getApplication());

    @Test
    public void enterosLeidosDelTexto() {
        // Val is expected to ignore surrounding spaces and to give 0 for anything that is not a
        // whole number, including a decimal such as 1.5. Val_ returns the number as text, so
        // leading zeros are dropped (007 gives 7).
        assertEquals(12, FUN.Val(" 12 "));
        assertEquals(0, FUN.Val(""));
        assertEquals(0, FUN.Val("1.5"));
        assertEquals(0, FUN.Val("abc"));
        assertEquals("7", FUN.Val_(" 007"));
        assertEquals("0", FUN.Val_("x"));
        assertEquals("0", FUN.Val_(" "));
    }

    @Test
    public void decimalesRedondeadosYFormateados() {
        // A delta of 0 requires exact equality. Without a digit count, CDbl is expected to round
        // to three places (1.23456 gives 1.235). With a count, it rounds to that many places
        // (2.346 at 2 gives 2.35).
        assertEquals(1.235, FUN.CDbl("1.23456"), 0);
        assertEquals(2.5, FUN.CDbl(" 2.5 "), 0);
        assertEquals(0, FUN.CDbl("abc"), 0);
        assertEquals(0, FUN.CDbl(""), 0);
        assertEquals(2.35, FUN.CDbl("2.346", 2), 0);
        assertEquals(2.3, FUN.CDbl("2.26", 1), 0);
        assertEquals("3.000", FUN.CDbl_("3"));
        assertEquals("0", FUN.CDbl_("tres"));
        assertEquals("3.00", FUN.CDbl_("3", 2));
        assertEquals("3.0", FUN.CDbl_("3", 0));
        assertEquals("0", FUN.CDbl_("", 2));
        assertEquals("1234.50", FUN.FrmD(1234.5, 2));
        assertEquals("1.235", FUN.FrmD(1.23456, 3));
        assertEquals("2.0", FUN.FrmD(2, 1));
        // FrmD is expected to keep at most three places: asking for 5 still gives 2.000.
        assertEquals("2.000", FUN.FrmD(2, 5));
    }

    @Test
    public void textos() {
        // NP is expected to trim the text and capitalise each word; Trim collapses inner runs of
        // spaces to one.
        assertEquals("Juan Perez Diaz", FUN.NP("juan perez diaz"));
        assertEquals("A", FUN.NP("  a"));
        assertEquals("a b c", FUN.Trim("a   b  c"));
        assertEquals("Hola", FUN.UPL("hola"));
        assertEquals("", FUN.UPL(""));
        assertEquals(0, FUN.FindSN("S"));
        assertEquals(1, FUN.FindSN("NO"));
        assertEquals(1, FUN.FindPA("A"));
        assertEquals("ababab", FUN.Fill(3, "ab"));
        // The expected result doubles the single quote, which is how a quote is escaped inside an
        // SQL string literal.
        assertEquals("O''Brien", FUN.StrParse("O'Brien"));
    }

    @Test
    public void laUrlLlevaEspaciosYEnesCodificados() {
        CString c = new CString();
        // vURL is expected to send ñ and Ñ as their Latin-1 bytes (%F1, %D1) and spaces as %20,
        // and to drop the apostrophe and the accent of é.
        assertEquals("Pe%F1a%20Lopez", c.vURL("Peña López"));
        assertEquals("A%D1O%20O%20BRIEN", c.vURL("AÑO O'BRIEN"));
        assertEquals("Jose", c.vURL("José"));
        assertEquals("", c.vURL(""));
    }

    @Test
    public void cadaBindingInflaSuLayout() {
        LayoutInflater li = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ActivityFrmInicioBinding ini = ActivityFrmInicioBinding.inflate(li);
        // assertSame checks identity: each binding field, named after its view id with the
        // underscores removed, must be the same view that is found under the root.
        assertSame(ini.CmdIniIni, ini.getRoot().findViewById(R.id.CmdIni_Ini));
        FrmCamPasBinding cam = FrmCamPasBinding.inflate(li);
        assertSame(cam.TxtCPNP, cam.getRoot().findViewById(R.id.TxtCP_NP));
        FrmMenuBinding menu = FrmMenuBinding.inflate(li);
        assertSame(menu.LvMESel, menu.getRoot().findViewById(R.id.LvME_Sel));
        FrmClientesSeleccionarBinding cli = FrmClientesSeleccionarBinding.inflate(li);
        assertSame(cli.TxtCSDni, cli.getRoot().findViewById(R.id.TxtCS_Dni));
        FrmProductosSeleccionarBinding pro = FrmProductosSeleccionarBinding.inflate(li);
        assertSame(pro.CmdPSBus, pro.getRoot().findViewById(R.id.CmdPS_Bus));
        FrmProformaBinding prf = FrmProformaBinding.inflate(li);
        assertSame(prf.tableRow2Z, prf.getRoot().findViewById(R.id.tableRow2Z));
        assertSame(prf.TxtProTot, prf.getRoot().findViewById(R.id.TxtPro_Tot));
        FrmProformaConsultarBinding con = FrmProformaConsultarBinding.inflate(li);
        assertSame(con.ChProCFil, con.getRoot().findViewById(R.id.ChProC_Fil));
    }
}
