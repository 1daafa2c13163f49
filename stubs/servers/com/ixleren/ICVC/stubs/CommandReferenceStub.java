/*
 * STAND-IN for the command reference API (https://www.commandref.example/v2/cmd_ref_api), which
 * cannot be had here. It answers the four operations of CommandOperation from the topics and
 * commands in stubs/data/command-reference.json, as JSON arrays under ResponseKey's field names.
 */
package com.ixleren.ICVC.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

class CommandReferenceStub implements HttpHandler {
    private final JSONArray topics;
    private final JSONArray commands;

    CommandReferenceStub(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        topics = data.getJSONArray("topics");
        commands = data.getJSONArray("commands");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = StubServers.form(exchange);
            String op = String.valueOf(form.get("OP"));
            JSONArray answer;
            switch (op) {
                case "GET_TOPICS":
                    answer = topics;
                    break;
                case "CMD_BY_TOPIC":
                    answer = commands("topic_id", form.get("TOPIC"), false);
                    break;
                case "SEARCH":
                    answer = commands("command", form.get("CMD"), true);
                    break;
                case "CMD_BY_ID":
                    answer = commands("ios_id", form.get("ID"), false);
                    break;
                default:
                    StubServers.reply(exchange, 400, "text/plain", "unknown operation " + op);
                    return;
            }
            StubServers.reply(exchange, 200, "application/json", answer.toString());
        } catch (JSONException e) {
            StubServers.reply(exchange, 500, "text/plain", e.toString());
        }
    }

    /**
     * The commands whose field equals the value, or holds it ignoring case when contains is set,
     * each with the name of its topic added.
     */
    private JSONArray commands(String field, String value, boolean contains) throws JSONException {
        JSONArray found = new JSONArray();
        if (value == null) {
            return found;
        }
        String needle = value.toLowerCase(Locale.ROOT);
        for (int i = 0; i < commands.length(); i++) {
            JSONObject command = commands.getJSONObject(i);
            String text = command.getString(field);
            if (contains ? text.toLowerCase(Locale.ROOT).contains(needle) : text.equals(value)) {
                JSONObject copy = new JSONObject(command.toString());
                copy.put("topic", topicName(command.getInt("topic_id")));
                found.put(copy);
            }
        }
        return found;
    }

    private String topicName(int topicId) throws JSONException {
        for (int i = 0; i < topics.length(); i++) {
            if (topics.getJSONObject(i).getInt("topic_id") == topicId) {
                return topics.getJSONObject(i).getString("topic");
            }
        }
        return "";
    }
}
