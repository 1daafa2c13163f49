/*
 * STAND-IN for the whois service at http://dotnul.com/api/whois/<name>, which cannot be had here.
 * It looks the name up in stubs/data/whois-registry.txt (records separated by blank lines, each
 * starting with its "Domain Name:" line) and answers {"whois":"<lines joined by <br />>",...}; a
 * name it does not hold gets a "no match" record.
 */
package com.ixleren.ICVC.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class WhoisStub implements HttpHandler {
    private final Map<String, String> records = new HashMap<>();

    WhoisStub(String registry) {
        for (String record : registry.trim().split("\\R\\s*\\R")) {
            String first = record.trim().split("\\R")[0];
            String domain = first.substring(first.indexOf(':') + 1).trim().toLowerCase(Locale.ROOT);
            records.put(domain, record.trim());
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String name = StubServers.decode(path.substring(path.lastIndexOf('/') + 1)).trim().toLowerCase(Locale.ROOT);
        String record = records.get(name);
        if (record == null) {
            record = "No match for domain " + name.toUpperCase(Locale.ROOT) + ".";
        }
        String lines = String.join("<br />", record.split("\\R"))
                .replace("\\", "\\\\").replace("\"", "\\\"");
        StubServers.reply(exchange, 200, "application/json",
                "{\"whois\":\"" + lines + "\",\"domain\":\"" + name.replace("\"", "") + "\"}");
    }
}
