package com.example.lq2025;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServidorLQ;

/** Runs the app's screens under Robolectric against the server stand-in, started once on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class Prueba {

    static final ServidorLQ SERVIDOR;
    static final Path IMPRESIONES;

    static {
        try {
            IMPRESIONES = Files.createTempDirectory("impresiones");
            SERVIDOR = new ServidorLQ(Paths.get("stubs/server/datos.txt"), IMPRESIONES);
            SERVIDOR.iniciar(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The app's setting: Singleton reads it when it is first made
        System.setProperty("lq2025.server", "127.0.0.1:" + SERVIDOR.puerto());
    }

    // Runs r with the app's commands answered by the stock page: a reply without the |…| bars
    static void conPagina(Runnable r) {
        Singleton s = Singleton.getInstance();
        String url = s.Url;
        s.Url = s.Url_STO;
        try {
            r.run();
        } finally {
            s.Url = url;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void click(View fila, int id) {
        fila.findViewById(id).performClick();
        idle();
    }

    static void escribir(Activity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    static String texto(Activity a, int id) {
        return texto(a.findViewById(id));
    }

    static String texto(View fila, int id) {
        return texto(fila.findViewById(id));
    }

    static String texto(View v) {
        return ((TextView) v).getText().toString();
    }

    static AlertDialog dialogo() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String mensaje() {
        return shadowOf(dialogo()).getMessage().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // Presses a button of the latest dialog
    static void responder(int boton) {
        dialogo().getButton(boton).performClick();
        idle();
    }

    static View fila(Activity a, int lista, int i) {
        ListView lv = (ListView) a.findViewById(lista);
        return lv.getAdapter().getView(i, null, lv);
    }

    static int filas(Activity a, int lista) {
        return ((ListView) a.findViewById(lista)).getAdapter().getCount();
    }

    // The activity that a started, built from the intent it sent, as the host would
    static <T extends Activity> T siguiente(Activity a, Class<T> clase) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    // Hands the result of a picker back to the screen that started it
    static void devolver(Activity llamador, Activity elegido) {
        Intent pedido = shadowOf(llamador).getNextStartedActivityForResult().intent;
        shadowOf(llamador).receiveResult(pedido, shadowOf(elegido).getResultCode(), shadowOf(elegido).getResultIntent());
        idle();
    }

    // FrmInicio with the permissions it asks for already granted
    static FrmInicio inicio() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
        return Robolectric.buildActivity(FrmInicio.class).setup().get();
    }

    static Frm_Menu ingresar(String usuario, String password) {
        FrmInicio a = inicio();
        escribir(a, R.id.TxtIni_Usu, usuario);
        escribir(a, R.id.TxtIni_Pas, password);
        click(a, R.id.CmdIni_Ini);
        return siguiente(a, Frm_Menu.class);
    }
}
