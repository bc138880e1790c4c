package org.fourthline.cling.model.meta;

/** Stands in for Cling's Action (Cling is not served): an action's name and its service. */
public class Action {
    private final String name;
    private final Service service;

    public Action(String name, Service service) {
        this.name = name;
        this.service = service;
    }

    public String getName() {
        return name;
    }

    public Service getService() {
        return service;
    }
}
