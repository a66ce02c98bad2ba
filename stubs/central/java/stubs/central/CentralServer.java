// Stand-in for the central service (it can't be had here): a small working replacement on
// 127.0.0.1 serving the four CentralServices calls, keeping tablets, people and measurements in
// memory.
package stubs.central;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanveto.telesalud.bmi.domain.api.model.AllOneRequest;
import com.lanveto.telesalud.bmi.domain.api.model.Evbi;
import com.lanveto.telesalud.bmi.domain.api.model.EvbiRequest;
import com.lanveto.telesalud.bmi.domain.api.model.GeneralResponse;
import com.lanveto.telesalud.bmi.domain.api.model.ResposnseIMC;
import com.lanveto.telesalud.bmi.domain.api.model.User;
import com.lanveto.telesalud.bmi.domain.api.model.UserEvbi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The central service as the app calls it. Business answers are HTTP 200 with the result code in
 * the JSON body; unknown paths are 404.
 */
public final class CentralServer {

    private static final String OK = "0000";
    private static final String BAD_REQUEST = "0001";
    private static final String NOT_REGISTERED = "0002";
    private static final String NOT_FOUND = "0404";
    private static final String KEY_PREFIX = "AO-";

    private static final String REGISTER = "/Evbi/v1/modulos/register";
    private static final String SAVE_MEDITION = "/Evbi/v1/allone/save/medition";
    private static final Pattern FIND_USER =
            Pattern.compile("/Evbi/v1/user/(findBydocument|findByCellphone)/type/([^/]+)/UNIFICADO");

    private final Gson gson = new Gson();
    private final HttpServer server;
    /** Registered tablets as [key, imei] pairs. */
    private final Set<List<String>> tablets = new HashSet<>();
    private final List<AllOneRequest> measurements = new ArrayList<>();
    /** People, the most recently stored last. */
    private final List<User> people = new ArrayList<>();

    private CentralServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static CentralServer start() {
        try {
            CentralServer central = new CentralServer();
            central.server.start();
            return central;
        } catch (IOException e) {
            throw new IllegalStateException("Could not start the central stand-in", e);
        }
    }

    /** The base URL, ending in "/", e.g. "http://127.0.0.1:41234/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The measurements accepted so far, oldest first. */
    public synchronized List<AllOneRequest> measurements() {
        return new ArrayList<>(measurements);
    }

    /** Stores a person as an earlier measurement would have. */
    public synchronized void addPerson(User user) {
        storePerson(user);
    }

    public static void main(String[] args) throws InterruptedException {
        CentralServer central = start();
        System.out.println(central.url());
        System.out.flush();
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Matcher find = FIND_USER.matcher(path);
            Object answer;
            if (path.equals(REGISTER) && method.equals("POST")) {
                answer = register(readBody(exchange));
            } else if (path.equals(SAVE_MEDITION) && method.equals("POST")) {
                answer = saveMedition(readBody(exchange));
            } else if (find.matches() && method.equals("GET")) {
                answer = findUser(find.group(1).equals("findBydocument"), find.group(2));
            } else {
                send(exchange, 404, "{\"error\":\"Not Found\",\"path\":" + gson.toJson(path) + "}");
                return;
            }
            send(exchange, 200, gson.toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"error\":" + gson.toJson(String.valueOf(e)) + "}");
        } finally {
            exchange.close();
        }
    }

    private synchronized ResposnseIMC register(String body) {
        EvbiRequest request;
        try {
            request = gson.fromJson(body, EvbiRequest.class);
        } catch (JsonParseException e) {
            return reply(BAD_REQUEST, "Solicitud invalida: " + e.getMessage(), null);
        }
        if (request == null) {
            return reply(BAD_REQUEST, "Solicitud vacia", null);
        }
        String key = request.getKey();
        if (isBlank(key)) {
            return reply(BAD_REQUEST, "Falta la key", null);
        }
        if (!key.startsWith(KEY_PREFIX) || key.trim().length() <= KEY_PREFIX.length()) {
            return reply(BAD_REQUEST, "Key invalida: " + key, null);
        }
        if (isBlank(request.getImei())) {
            return reply(BAD_REQUEST, "Falta el imei", null);
        }
        if (isBlank(request.getTipo())) {
            return reply(BAD_REQUEST, "Falta el tipo", null);
        }
        tablets.add(Arrays.asList(key, request.getImei()));
        return reply(OK, "Registro exitoso", request);
    }

    private synchronized GeneralResponse saveMedition(String body) {
        AllOneRequest request;
        try {
            request = gson.fromJson(body, AllOneRequest.class);
        } catch (JsonParseException e) {
            return generalReply(BAD_REQUEST, "Solicitud invalida: " + e.getMessage());
        }
        Evbi evbi = request == null ? null : request.getEvbi();
        if (evbi == null || !tablets.contains(Arrays.asList(evbi.getKey(), evbi.getImei()))) {
            String who = evbi == null ? "sin evbi" : evbi.getKey() + " / " + evbi.getImei();
            return generalReply(NOT_REGISTERED, "Modulo no registrado: " + who);
        }
        measurements.add(request);
        UserEvbi sent = request.getUser();
        if (sent != null) {
            User person = new User();
            person.setNumerodocumento(sent.getNumerodocumento());
            person.setNombre(sent.getName());
            person.setCelular(sent.getCelular());
            person.setGenero(sent.getGenero());
            person.setEdad(sent.getEdad());
            person.setEmail(sent.getEmail());
            person.setArea(sent.getArea());
            person.setAltura(sent.getAltura());
            storePerson(person);
        }
        return generalReply(OK, "Medicion guardada");
    }

    private synchronized ResposnseIMC findUser(boolean byDocument, String value) {
        User person = findPerson(byDocument, value);
        if (person == null) {
            String what = byDocument ? "documento" : "celular";
            return reply(NOT_FOUND, "Usuario no encontrado con " + what + " " + value, null);
        }
        return reply(OK, "Usuario encontrado", copyOf(person, new User()));
    }

    /**
     * Records the person under its document (or, without one, its phone): the fields given
     * replace those of the person already stored there.
     */
    private void storePerson(User person) {
        User stored = null;
        if (!isBlank(person.getNumerodocumento())) {
            stored = findPerson(true, person.getNumerodocumento());
        } else if (!isBlank(person.getCelular())) {
            stored = findPerson(false, person.getCelular());
        } else {
            return;
        }
        if (stored == null) {
            stored = new User();
        }
        people.remove(stored);
        people.add(copyOf(person, stored));
    }

    /** The most recently stored person with that document or phone. */
    private User findPerson(boolean byDocument, String value) {
        for (int i = people.size() - 1; i >= 0; i--) {
            User p = people.get(i);
            if (value.equals(byDocument ? p.getNumerodocumento() : p.getCelular())) {
                return p;
            }
        }
        return null;
    }

    /** Copies the person's non-empty fields onto target. */
    private static User copyOf(User from, User target) {
        if (!isBlank(from.getNumerodocumento())) target.setNumerodocumento(from.getNumerodocumento());
        if (!isBlank(from.getNombre())) target.setNombre(from.getNombre());
        if (!isBlank(from.getCelular())) target.setCelular(from.getCelular());
        if (!isBlank(from.getGenero())) target.setGenero(from.getGenero());
        if (!isBlank(from.getEdad())) target.setEdad(from.getEdad());
        if (!isBlank(from.getEmail())) target.setEmail(from.getEmail());
        if (!isBlank(from.getArea())) target.setArea(from.getArea());
        if (from.getAltura() != null) target.setAltura(from.getAltura());
        return target;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static ResposnseIMC reply(String code, String message, Object respuesta) {
        ResposnseIMC answer = new ResposnseIMC();
        answer.setCodigoRespuesta(code);
        answer.setMensaje(message);
        answer.setRespuesta(respuesta);
        return answer;
    }

    private static GeneralResponse generalReply(String code, String message) {
        GeneralResponse answer = new GeneralResponse();
        answer.setCodigo(code);
        answer.setMensaje(message);
        return answer;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
