// Stand-in for the app's server (/sistema/junio24.php?C=... and /sistema/app_stock.php?...), which
// can't be had here: a small working replacement, JDK only, on 127.0.0.1. It answers every command
// the app sends, in the form its callers read, from state kept in memory and seeded from datos.txt
// beside this file. Printing is a printer stand-in: the proforma is written as plain text to a file.
//
//   java stubs/server/ServidorLQ.java [port] [data file]       (from the project's root)
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServidorLQ {

    static class Usuario {
        String login, clave, id, tienda;
        int mod, anu, eli;
        boolean autoriza, habilitado;
    }

    static class Cliente {
        String id, ruc, dni, nombre;
    }

    static class Producto {
        String id, codigo, descripcion;
        double precio;
    }

    static class Stock {
        String producto;
        int piezas, stock, separado, transito;
        Map<String, Integer> porTienda = new LinkedHashMap<>();
    }

    static class Item {
        int id, piezas, cantidad;
        String producto;
        double precio;

        double importe() {
            return cantidad * piezas * precio;
        }
    }

    static class Proforma {
        int id, numero;
        String serie, fecha, ruc, cliente, tipo, moneda, tienda, empresa, usuario, atada;
        double totalLq, adelanto;
        boolean anulada;
        List<Item> items = new ArrayList<>();
    }

    static class Sesion {
        Usuario usuario;
        List<Item> items = new ArrayList<>();
    }

    static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    final Map<String, String> series = new LinkedHashMap<>();
    final List<String> empresas = new ArrayList<>();
    final List<Usuario> usuarios = new ArrayList<>();
    final List<Cliente> clientes = new ArrayList<>();
    final Map<String, Producto> productos = new LinkedHashMap<>();
    final List<Stock> stocks = new ArrayList<>();
    final Map<Integer, Proforma> proformas = new LinkedHashMap<>();
    final Map<String, Sesion> sesiones = new HashMap<>();
    final Map<String, Sesion> porDireccion = new HashMap<>();
    final Path impresiones;
    int ultimoItem = 0, ultimaProforma = 0, ultimaSesion = 1000;
    HttpServer http;

    public ServidorLQ(Path datos, Path impresiones) throws IOException {
        this.impresiones = impresiones;
        for (String linea : Files.readAllLines(datos, StandardCharsets.UTF_8)) {
            if (linea.isBlank() || linea.startsWith("#")) continue;
            String[] c = linea.split("\\|", -1);
            switch (c[0]) {
                case "TIE": series.put(c[1], c[2]); break;
                case "EMP": empresas.add(c[1]); break;
                case "USU": {
                    Usuario u = new Usuario();
                    u.login = c[1]; u.clave = c[2]; u.id = c[3]; u.tienda = c[4];
                    u.mod = Integer.parseInt(c[5]); u.anu = Integer.parseInt(c[6]); u.eli = Integer.parseInt(c[7]);
                    u.autoriza = c[8].equals("S"); u.habilitado = c[9].equals("S");
                    usuarios.add(u);
                    break;
                }
                case "CLI": {
                    Cliente k = new Cliente();
                    k.id = c[1]; k.ruc = c[2]; k.dni = c[3]; k.nombre = c[4];
                    clientes.add(k);
                    break;
                }
                case "PRO": {
                    Producto p = new Producto();
                    p.id = c[1]; p.codigo = c[2]; p.descripcion = c[3]; p.precio = Double.parseDouble(c[4]);
                    productos.put(p.id, p);
                    break;
                }
                case "STK": {
                    Stock s = new Stock();
                    s.producto = c[1]; s.piezas = Integer.parseInt(c[2]); s.stock = Integer.parseInt(c[3]);
                    s.separado = Integer.parseInt(c[4]); s.transito = Integer.parseInt(c[5]);
                    for (String t : c[6].split(",")) {
                        if (t.contains("=")) s.porTienda.put(t.split("=")[0], Integer.parseInt(t.split("=")[1]));
                    }
                    stocks.add(s);
                    break;
                }
                case "PRF": {
                    Proforma p = new Proforma();
                    p.id = Integer.parseInt(c[1]); p.serie = c[2]; p.numero = Integer.parseInt(c[3]); p.fecha = c[4];
                    p.ruc = c[5]; p.cliente = c[6]; p.totalLq = Double.parseDouble(c[7]); p.tipo = c[8];
                    p.adelanto = Double.parseDouble(c[9]); p.moneda = c[10]; p.tienda = c[11]; p.empresa = c[12];
                    p.usuario = c[13]; p.anulada = c[14].equals("S"); p.atada = c[15];
                    proformas.put(p.id, p);
                    ultimaProforma = Math.max(ultimaProforma, p.id);
                    break;
                }
                case "ITM": {
                    Item i = new Item();
                    i.id = ++ultimoItem; i.producto = c[2]; i.piezas = Integer.parseInt(c[3]);
                    i.cantidad = Integer.parseInt(c[4]); i.precio = Double.parseDouble(c[5]);
                    proformas.get(Integer.parseInt(c[1])).items.add(i);
                    break;
                }
                default: throw new IOException("Registro desconocido: " + linea);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path datos = Paths.get(args.length > 1 ? args[1] : "stubs/server/datos.txt");
        ServidorLQ s = new ServidorLQ(datos, Paths.get(System.getProperty("java.io.tmpdir"), "lq2025-impresiones"));
        s.iniciar(puerto);
        System.out.println("Servidor LQ en 127.0.0.1:" + s.puerto() + " (-Dlq2025.server=127.0.0.1:" + s.puerto() + ")");
    }

    // Starts on 127.0.0.1; port 0 takes a free one.
    public void iniciar(int puerto) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        http.createContext("/", ex -> {
            Map<String, String> p = new HashMap<>();
            String q = ex.getRequestURI().getRawQuery();
            for (String par : q == null ? new String[0] : q.split("&")) {
                int i = par.indexOf('=');
                if (i > 0) p.put(par.substring(0, i), URLDecoder.decode(par.substring(i + 1), StandardCharsets.ISO_8859_1).trim());
            }
            boolean pagina = ex.getRequestURI().getPath().endsWith("/app_stock.php");
            String cuerpo = pagina ? paginaStock(p.getOrDefault("IDP", ""), entero(p.get("PIE")))
                    : responder(p.getOrDefault("C", ""), p, ex.getRemoteAddress().getAddress().getHostAddress());
            byte[] b = cuerpo.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", (pagina ? "text/html" : "text/plain") + "; charset=utf-8");
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(b); }
        });
        http.start();
    }

    public int puerto() {
        return http.getAddress().getPort();
    }

    public void detener() {
        http.stop(0);
    }

    synchronized String responder(String cmd, Map<String, String> p, String direccion) throws IOException {
        if (cmd.equals("LG_2022_JUNIO")) return ingresar(p.getOrDefault("P1", ""), p.getOrDefault("P2", ""), direccion);
        // LP_EX_24 names its session only for "only mine"; else it is the one last opened from that address
        if (cmd.equals("LP_EX_24")) return buscarProformas(p, sesiones.getOrDefault(p.get("P6"), porDireccion.get(direccion)));
        // The session's APK_ID: P1 through ClsFUN.GetURL, else where each command's caller puts it
        String clave = cmd.equals("01") ? "P2" : cmd.equals("02") ? "P4" : cmd.equals("03") ? "P3" : "P1";
        Sesion s = sesiones.get(p.getOrDefault(clave, ""));
        if (s == null) {
            return cmd.matches("ADD|CPY_VAL_AUT|CAM_PAS|VM_2021|GUA_2021|MCAN_2021|MPIE_2021|MP_2021") ? "|MS|Sesion no valida" : "USU_NH";
        }
        String p2 = p.getOrDefault("P2", "");
        Proforma pro = proformas.get(entero(p2));
        switch (cmd) {
            case "01": {
                String b = p.getOrDefault("P1", "");
                for (Cliente k : clientes) if (!b.isEmpty() && (b.equals(k.ruc) || b.equals(k.dni))) return k.nombre;
                return "";
            }
            case "02": {
                StringBuilder r = new StringBuilder("<lista>");
                for (Cliente k : clientes) {
                    if (contiene(k.dni, p.get("P1")) && contiene(k.ruc, p.get("P2")) && contiene(k.nombre, p.get("P3"))) {
                        r.append("<cli><i>").append(k.id).append("</i><r>").append(x(k.ruc)).append("</r><d>").append(x(k.dni))
                                .append("</d><n>").append(x(k.nombre)).append("</n></cli>");
                    }
                }
                return r.append("</lista>").toString();
            }
            case "03": {
                StringBuilder r = new StringBuilder("<lista>");
                for (Stock t : stocks) {
                    Producto d = productos.get(t.producto);
                    if (contiene(d.codigo, p.get("P1")) && contiene(d.descripcion, p.get("P2"))) {
                        r.append("<p><a>").append(d.id).append("</a><b>").append(t.piezas).append("</b><c>").append(x(d.codigo))
                                .append("</c><d>").append(x(d.descripcion)).append("</d><e>").append(num(d.precio, 3))
                                .append("</e><f>").append(t.stock).append("</f><g>").append(t.separado).append("</g><h>")
                                .append(t.transito).append("</h></p>");
                    }
                }
                return r.append("</lista>").toString();
            }
            case "STO": {
                Stock t = stock(p2, entero(p.get("P3")));
                if (t == null) return "<lista></lista>";
                Producto d = productos.get(t.producto);
                StringBuilder r = new StringBuilder("<lista><consulta><cod>").append(x(d.codigo)).append("</cod><pie>")
                        .append(t.piezas).append("</pie><des>").append(x(d.descripcion)).append("</des><pre>").append(num(d.precio, 3))
                        .append("</pre><sto>").append(t.stock).append("</sto><sep>").append(t.separado).append("</sep><tra>")
                        .append(t.transito).append("</tra>");
                List<String> tiendas = new ArrayList<>(t.porTienda.keySet());
                for (int i = 1; i <= 5; i++) {
                    String n = i <= tiendas.size() ? tiendas.get(i - 1) : "";
                    r.append("<t").append(i).append(">").append(x(n)).append("</t").append(i).append("><t").append(i).append("s>")
                            .append(t.porTienda.getOrDefault(n, 0)).append("</t").append(i).append("s>");
                }
                return r.append("</consulta></lista>").toString();
            }
            case "CPY_VAL_AUT": {
                String no = autorizar(p2, p.getOrDefault("P3", ""));
                return no == null ? "|OK|" : "|MS|" + no;
            }
            case "CAM_PAS": {
                if (!s.usuario.clave.equals(p2)) return "|MS|El password actual no es correcto";
                s.usuario.clave = p.getOrDefault("P3", "");
                return "|OK|";
            }
            case "NUE":
                s.items.clear();
                return "OK";
            case "KPY":
                return items(s.items);
            case "CPY": {
                s.items.clear();
                if (pro != null) for (Item i : pro.items) s.items.add(copia(i));
                return items(s.items);
            }
            case "LOD": {
                if (pro == null) return "<lista></lista>";
                return "<lista><p><ser>" + pro.serie + "</ser><num>" + pro.numero + "</num><fec>" + pro.fecha + "</fec><ruc>" + x(pro.ruc)
                        + "</ruc><cli>" + x(pro.cliente) + "</cli><tor>" + num(pro.totalLq, 2) + "</tor><ade>" + num(pro.adelanto, 2)
                        + "</ade><tip>" + pro.tipo + "</tip><mnd>" + pro.moneda + "</mnd><mod>" + (pro.atada.isEmpty() ? "S" : "N")
                        + "</mod><anu>" + (pro.anulada ? "S" : "N") + "</anu><loc>" + x(pro.tienda) + "</loc><cue>" + x(pro.empresa)
                        + "</cue><usu>" + pro.usuario + "</usu></p></lista>";
            }
            case "ADD": {
                Producto d = productos.get(p.getOrDefault("P3", ""));
                if (d == null) return "|MS|Producto no registrado";
                Item i = new Item();
                i.id = ++ultimoItem; i.producto = d.id; i.piezas = entero(p.get("P4"));
                i.cantidad = entero(p.get("P5")); i.precio = decimal(p.get("P6"));
                s.items.add(i);
                return "|OK|" + i.id;
            }
            case "KIL":
                return s.items.removeIf(i -> i.id == entero(p2)) ? "OK" : "Item no encontrado";
            case "GET_STOCK_JUN": {
                Item i = item(s, p2);
                Stock t = i == null ? null : stock(i.producto, entero(p.get("P3")));
                return t == null ? "0" : String.valueOf(t.stock - t.separado);
            }
            case "MCAN_2021":
            case "MPIE_2021":
            case "MP_2021": {
                Item i = item(s, p2);
                if (i == null) return "|MS|Item no registrado";
                if (p.getOrDefault("P8", "0").equals("1")) {
                    String no = autorizar(p.getOrDefault("P5", ""), p.getOrDefault("P6", ""));
                    if (no != null) return "|MS|" + no;
                }
                if (cmd.equals("MCAN_2021")) i.cantidad = entero(p.get("P3"));
                else if (cmd.equals("MPIE_2021")) i.piezas = entero(p.get("P3"));
                else i.precio = decimal(p.get("P3"));
                return "|OK|";
            }
            case "VM_2021": {
                if (pro == null) return "|MS|Proforma no registrada";
                if (s.usuario.mod != 1) return "|MS|Usuario no autorizado para modificar";
                if (pro.anulada) return "|MZ|La proforma esta anulada, no se puede modificar";
                if (!pro.atada.isEmpty()) return "|MZ|La proforma esta relacionada a " + atadaA(pro.atada) + ", no se puede modificar";
                return "|OK|";
            }
            case "GUA_2021":
                return guardar(s, p);
            case "VM": {
                if (pro == null) return "Proforma no registrada";
                if (s.usuario.anu != 1 && s.usuario.eli != 1) return "USU_NO_AUT";
                return pro.atada.isEmpty() ? "OK" : pro.atada;
            }
            case "ELI":
            case "ANU": {
                if (pro == null) return "Proforma no registrada";
                if (!s.usuario.tienda.equals("TODOS") && !s.usuario.tienda.equals(pro.tienda)) return "TIE";
                if (cmd.equals("ELI")) proformas.remove(pro.id); else pro.anulada = true;
                return "OK";
            }
            case "IMP": {
                if (pro == null) return "Proforma no registrada";
                Files.createDirectories(impresiones);
                Files.writeString(impresiones.resolve("proforma-" + pro.serie + "-" + pro.numero + ".txt"), impresion(pro));
                return "OK";
            }
            default:
                return "|MS|Comando desconocido: " + cmd;
        }
    }

    String ingresar(String login, String clave, String direccion) {
        for (Usuario u : usuarios) {
            if (!u.login.equals(login) || !u.clave.equals(clave)) continue;
            if (!u.habilitado) return "|MS|Usuario no habilitado";
            Sesion s = new Sesion();
            s.usuario = u;
            String id = String.valueOf(++ultimaSesion);
            sesiones.put(id, s);
            porDireccion.put(direccion, s);
            StringBuilder lista = new StringBuilder();
            for (Usuario o : usuarios) if (o.habilitado) lista.append("@").append(o.login);
            return "|OK|" + id + "|" + LocalDate.now().format(FECHA) + "|" + u.mod + "|" + u.anu + "|" + u.eli + "|" + u.tienda + "|"
                    + String.join("@", series.keySet()) + "|" + lista + "|" + String.join("@", empresas) + "|" + u.id;
        }
        return "|MS|Usuario o password incorrecto";
    }

    String buscarProformas(Map<String, String> p, Sesion s) {
        boolean soloMios = !p.getOrDefault("P6", "0").equals("0");
        StringBuilder r = new StringBuilder("<lista>");
        for (Proforma f : proformas.values()) {
            if (!vacioOIgual(p.get("P2"), String.valueOf(f.numero)) || !vacioOIgual(p.get("P3"), f.fecha)
                    || !vacioOIgual(p.get("P7"), f.serie) || !contiene(f.ruc, p.get("P4")) || !contiene(f.cliente, p.get("P5"))) continue;
            boolean mia = s != null && s.usuario.id.equals(f.usuario);
            if (soloMios && !mia) continue;
            String login = f.usuario;
            for (Usuario u : usuarios) if (u.id.equals(f.usuario)) login = u.login;
            r.append("<pro><id>").append(f.id).append("</id><sn>").append(f.serie).append("-").append(f.numero).append("</sn><cl>")
                    .append(x(f.cliente)).append("</cl><tr>").append(num(f.totalLq, 2)).append("</tr><us>").append(x(login))
                    .append("</us><ve>").append(x(f.tienda)).append("</ve><bi>").append(mia ? 0 : 1).append("</bi></pro>");
        }
        return r.append("</lista>").toString();
    }

    String guardar(Sesion s, Map<String, String> p) {
        int id = entero(p.get("PA"));
        String serie = p.getOrDefault("PB", ""), numero = p.getOrDefault("P2", ""), tienda = p.getOrDefault("PD", "");
        Proforma f = id > 0 ? proformas.get(id) : new Proforma();
        if (f == null) return "|MS|Proforma no registrada";
        if (s.items.isEmpty()) return "|MS|La proforma no tiene items";
        if (!s.usuario.tienda.equals("TODOS") && !s.usuario.tienda.equals(tienda)) return "|MS|Punto de emision no autorizado";
        if (serie.isEmpty() && numero.isEmpty()) {
            serie = series.get(tienda);
            if (serie == null) return "|MS|Punto de emision sin serie";
            int mayor = 0;
            for (Proforma o : proformas.values()) if (o.serie.equals(serie)) mayor = Math.max(mayor, o.numero);
            numero = String.valueOf(mayor + 1);
        }
        for (Proforma o : proformas.values()) {
            if (o != f && o.serie.equals(serie) && o.numero == entero(numero)) return "|MS|La proforma " + serie + "-" + numero + " ya existe";
        }
        if (id == 0) {
            f.id = ++ultimaProforma; f.fecha = LocalDate.now().format(FECHA); f.usuario = s.usuario.id; f.atada = "";
            proformas.put(f.id, f);
        }
        f.serie = serie; f.numero = entero(numero); f.ruc = p.getOrDefault("P3", ""); f.cliente = p.getOrDefault("P4", "");
        f.totalLq = decimal(p.get("P6")); f.tipo = p.getOrDefault("P7", "CO");
        f.adelanto = decimal(p.get("P8")); f.moneda = p.getOrDefault("P9", "S"); f.tienda = tienda; f.empresa = p.getOrDefault("PE", "");
        f.items.clear();
        for (Item i : s.items) f.items.add(copia(i));
        double vuelto = f.adelanto > f.totalLq ? f.adelanto - f.totalLq : 0;
        return "|OK|" + f.id + "|" + f.serie + "-" + f.numero + "|" + num(vuelto, 2) + "|X|" + f.serie + "|" + f.numero;
    }

    // null when that user may authorize with that password, else the reason
    String autorizar(String login, String clave) {
        for (Usuario u : usuarios) {
            if (!u.login.equals(login)) continue;
            if (!u.clave.equals(clave)) return "Password incorrecto";
            return u.habilitado && u.autoriza ? null : "El usuario " + login + " no puede autorizar";
        }
        return "Usuario no registrado";
    }

    String paginaStock(String producto, int piezas) {
        Stock t = stock(producto, piezas);
        StringBuilder r = new StringBuilder("<html><body><table border=\"1\"><tr><th>Tienda</th><th>Stock</th></tr>");
        if (t != null) {
            for (Map.Entry<String, Integer> e : t.porTienda.entrySet()) {
                r.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue()).append("</td></tr>");
            }
        }
        return r.append("</table></body></html>").toString();
    }

    String impresion(Proforma f) {
        StringBuilder r = new StringBuilder("PROFORMA " + f.serie + "-" + f.numero + "\nFECHA: " + f.fecha + "\nCLIENTE: " + f.ruc + " "
                + f.cliente + "\nTIENDA: " + f.tienda + "\n\n");
        for (Item i : f.items) {
            Producto d = productos.get(i.producto);
            r.append(d.codigo).append(" ").append(d.descripcion).append(" ").append(i.cantidad).append(" x ").append(i.piezas)
                    .append(" x ").append(num(i.precio, 3)).append(" = ").append(num(i.importe(), 3)).append("\n");
        }
        return r.append("\nTOTAL: ").append(num(f.totalLq, 2)).append("\n").toString();
    }

    String items(List<Item> lista) {
        StringBuilder r = new StringBuilder("<lista>");
        for (Item i : lista) {
            Producto d = productos.get(i.producto);
            r.append("<z><id>").append(i.producto).append("</id><ca>").append(i.cantidad).append("</ca><pr>").append(num(i.precio, 3))
                    .append("</pr><pi>").append(i.piezas).append("</pi><im>").append(num(i.importe(), 3)).append("</im><co>")
                    .append(x(d.codigo)).append("</co><de>").append(x(d.descripcion)).append("</de><cx>").append(i.id).append("</cx></z>");
        }
        return r.append("</lista>").toString();
    }

    Item copia(Item i) {
        Item c = new Item();
        c.id = ++ultimoItem; c.producto = i.producto; c.piezas = i.piezas; c.cantidad = i.cantidad; c.precio = i.precio;
        return c;
    }

    Item item(Sesion s, String id) {
        for (Item i : s.items) if (i.id == entero(id)) return i;
        return null;
    }

    Stock stock(String producto, int piezas) {
        for (Stock t : stocks) if (t.producto.equals(producto) && t.piezas == piezas) return t;
        return null;
    }

    static String atadaA(String codigo) {
        switch (codigo) {
            case "COB": return "uno o mas cobros";
            case "VE": return "una venta";
            case "GR": return "una guia de remision";
            default: return "una guia interna";
        }
    }

    static boolean contiene(String valor, String buscado) {
        return buscado == null || buscado.isEmpty() || valor.toUpperCase(Locale.ROOT).contains(buscado.toUpperCase(Locale.ROOT));
    }

    static boolean vacioOIgual(String buscado, String valor) {
        return buscado == null || buscado.isEmpty() || buscado.equals(valor);
    }

    // An empty text field is sent as xx; < and > would break the XML, even escaped, since the app
    // turns &lt; and &gt; back into them
    static String x(String s) {
        return s == null || s.isEmpty() ? "xx" : s.replace("&", "&amp;").replace("<", "").replace(">", "");
    }

    static String num(double d, int decimales) {
        return String.format(Locale.ROOT, "%." + decimales + "f", d);
    }

    static int entero(String s) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; }
    }

    static double decimal(String s) {
        try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; }
    }
}
