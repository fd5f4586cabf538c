package model;

import java.util.Objects;

/**
 * One stored chat message. The title is the chat's name and the app name is its pack; equality
 * rests on the name, so one chat is one element in a set.
 */
public class ChatMessage {
    private int id;
    private String name;
    private String text;
    private String pack;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getSource() {
        return pack;
    }

    public void setAppName(String appName) {
        this.pack = appName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChatMessage && Objects.equals(name, ((ChatMessage) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
