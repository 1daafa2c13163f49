/*
 * Interface for command-reference lookups; every call takes the info parameter list plus a command
 * ID, a search query or a topic.
 */
package com.ixleren.ICVC.api;

import com.ixleren.ICVC.model.CategoryItem;
import com.ixleren.ICVC.model.Command;
import com.ixleren.ICVC.model.Item;

import java.util.List;
import java.util.Map;

public interface CommandRepository {
    Command findCommand(List<String> infoParams, String commandId);
    Map<Integer, CategoryItem> getTopics(List<String> infoParams);
    List<Item> searchCommands(List<String> infoParams, String query);
    List<Item> findCommandsByTopic(List<String> infoParams, String topicId);
}
