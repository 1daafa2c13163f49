/*
 * Fetches command-reference data from one HTTP endpoint and maps the JSON array replies into model
 * objects. Each lookup builds a parameter string from an operation code, its own argument and the
 * first four info parameters. It sends the string through ApiClient.request and reads fields by
 * ResponseKey names. Failures inside the try blocks are swallowed, so callers get null or an empty
 * or partly filled collection; only getTopics prints the stack trace.
 */
package com.ixleren.ICVC.api.impl;

import com.ixleren.ICVC.api.CommandRepository;
import com.ixleren.ICVC.core.CommandOperation;
import com.ixleren.ICVC.core.ResponseKey;
import com.ixleren.ICVC.model.Command;
import com.ixleren.ICVC.model.CategoryItem;
import com.ixleren.ICVC.model.Item;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommandRepositoryImpl implements CommandRepository {
    private static CommandRepositoryImpl instance = null;

    @Override
    public Command findCommand(List<String> infoParams, String commandId) {
        String url = "https://www.commandref.example/v2/cmd_ref_api";
        StringBuilder params = new StringBuilder();
        // infoParams must hold at least four entries; these get calls run before the try, so a
        // shorter list throws to the caller.
        params.append(CommandOperation.BY_ID.getOperation())
              .append("&ID=").append(commandId)
              .append("&info1=").append(infoParams.get(0))
              .append("&info2=").append(infoParams.get(1))
              .append("&info3=").append(infoParams.get(2))
              .append("&info4=").append(infoParams.get(3));
        Command command = null;
        try {
            String response = ApiClient.request(url, params.toString());
            JSONArray array = new JSONArray(response);
            // An empty array leaves command null, and only the first element is read even if more
            // arrive.
            if (array.length() > 0) {
                command = new Command();
                JSONObject object = array.getJSONObject(0);
                // command is already created at this point, so a missing key or a non-integer
                // topic_id from here on returns a partly filled Command instead of null.
                command.setName(object.getString(ResponseKey.IOS_ID.getKey()));
                command.setTitle(object.getString(ResponseKey.COMMAND.getKey()));
                command.setTopicId(object.getInt(ResponseKey.TOPIC_ID.getKey()));
                command.setDescription(object.getString(ResponseKey.DESCRIPTION.getKey()));
                command.setMode(object.getString(ResponseKey.MODE.getKey()));
                command.setSyntax(object.getString(ResponseKey.SYNTAX.getKey()));
                command.setExample(object.getString(ResponseKey.EXAMPLE.getKey()));
            }
        } catch (Exception ignored) {
        }

        return command;
    }

    @Override
    public Map<Integer, CategoryItem> getTopics(List<String> infoParams) {
        final String url = "https://www.commandref.example/v2/cmd_ref_api";
        final StringBuilder params = new StringBuilder();
        // As in findCommand, the info list is read outside the try, so fewer than four entries
        // throws to the caller.
        params.append(CommandOperation.TOPICS.getOperation())
                .append("&info1=").append(infoParams.get(0))
                .append("&info2=").append(infoParams.get(1))
                .append("&info3=").append(infoParams.get(2))
                .append("&info4=").append(infoParams.get(3));
        // Keyed by topic_id, so a later entry with the same id replaces an earlier one.
        Map<Integer, CategoryItem> commands = new HashMap<Integer, CategoryItem>();
        try {
            String response = ApiClient.request(url, params.toString());
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                CategoryItem item = new CategoryItem();
                item.setId(object.getInt(ResponseKey.TOPIC_ID.getKey()));
                item.setName(object.getString(ResponseKey.TOPIC.getKey()));
                // The description field receives the topic_sku value.
                item.setDescription(object.getString(ResponseKey.TOPIC_SKU.getKey()));
                commands.put(item.getId(), item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return commands;
    }

    @Override
    public List<Item> searchCommands(List<String> infoParams, String query) {
        List<Item> commands = new ArrayList<Item>();
        // Here the info list is read inside the try, so fewer than four entries gives an empty
        // list instead of an exception.
        try {
            String url = "https://www.commandref.example/v2/cmd_ref_api";
            StringBuilder params = new StringBuilder();
            // For the query "show ip" the string begins OP=SEARCH&CMD=show+ip, because URLEncoder
            // turns a space into a plus sign.
            params.append(CommandOperation.SEARCH.getOperation())
                  .append("&CMD=").append(URLEncoder.encode(query, "UTF-8"))
                  .append("&info1=").append(infoParams.get(0))
                  .append("&info2=").append(infoParams.get(1))
                  .append("&info3=").append(infoParams.get(2))
                  .append("&info4=").append(infoParams.get(3));

            String response = ApiClient.request(url, params.toString());
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Item item = new Item();

                item.setName(object.getString(ResponseKey.IOS_ID.getKey()));
                // code holds the topic name and detail holds the command text.
                item.setCode(object.getString(ResponseKey.TOPIC.getKey()));
                item.setDetail(object.getString(ResponseKey.COMMAND.getKey()));

                commands.add(item);
            }
        } catch (Exception ignored) {
        }

        return commands;
    }

    @Override
    public List<Item> findCommandsByTopic(List<String> infoParams, String topicName) {
        List<Item> commands = new ArrayList<Item>();
        try {
            String url = "https://www.commandref.example/v2/cmd_ref_api";
            StringBuilder params = new StringBuilder();
            params.append(CommandOperation.BY_TOPIC.getOperation())
                  .append("&TOPIC=").append(URLEncoder.encode(topicName, "UTF-8"))
                  .append("&info1=").append(infoParams.get(0))
                  .append("&info2=").append(infoParams.get(1))
                  .append("&info3=").append(infoParams.get(2))
                  .append("&info4=").append(infoParams.get(3));

            String response = ApiClient.request(url, params.toString());
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Only name and detail are set; code stays unset, unlike in search results.
                Item item = new Item();

                item.setName(object.getString(ResponseKey.IOS_ID.getKey()));
                item.setDetail(object.getString(ResponseKey.COMMAND.getKey()));

                commands.add(item);
            }
        } catch (Exception ignored) {
        }
        return commands;
    }

    private CommandRepositoryImpl() {
    }

    /**
     * Created on the first call; each later call returns the same object.
     */
    public static CommandRepositoryImpl getInstance() {
        if (instance == null) {
            instance = new CommandRepositoryImpl();
        }
        return instance;
    }
}
