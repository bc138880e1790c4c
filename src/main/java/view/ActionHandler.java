package view;

import java.awt.event.ActionEvent;

/**
 * Runs one button command for the controller that registered it.
 */
public interface ActionHandler {

    void handle(ViewNode node, ActionEvent event) throws Exception;
}
