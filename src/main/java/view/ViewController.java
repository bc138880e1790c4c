package view;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

/**
 * A node in a tree of controllers. Each node holds its children, one action handler per button
 * command and listeners per exact event class. Events travel down to children and, for global
 * dispatch, up to the parent.
 */
public class ViewController<V extends Container> implements ViewNode<V> {
    private static short[] encoded=new short[]{5262, 5287, 5288, 5282, 5290, 5295, 5288, 5281, 5350, 5285, 5289, 5291, 5291, 5287,
            5288, 5282, 5372, 5350, 2720, 2807, 2793, 2804, 2792, 2720, 2785, 2787, 2804, 2793, 2799, 2798, 2746, 2720,
            6523, 6486, 6476, 6479, 6494, 6475, 6492, 6487, 6486, 6481, 6488, 6431, 6475, 6480, 6431, 6494, 6492, 6475,
            6486, 6480, 6481, 6431, 6489, 6480, 6477, 6431, 6490, 6471, 6490, 6492, 6474, 6475, 6486, 6480, 6481, 2935,
            2886, 2900, 2900, 2894, 2889, 2880, 2823, 2886, 2884, 2899, 2894, 2888, 2889, 2823, 2888, 2889, 2823, 2899,
            2888, 2823, 2903, 2886, 2901, 2882, 2889, 2899, 2823, 2884, 2888, 2889, 2899, 2901, 2888, 2891, 2891, 2882,
            2901, 8276, 8309, 8312, 8309, 8318, 8291, 8250, 8307, 8297, 8250, 8296, 8319, 8297, 8298, 8309, 8308, 8297,
            8307, 8312, 8310, 8319, 8250, 8316, 8309, 8296, 8250, 8315, 8313, 8302, 8307, 8309, 8308, 8250, 8313, 8309,
            8311, 8311, 8315, 8308, 8318, 8224, 8250, 3095, 3125, 3106, 3135, 3129, 3128, 3190, 3109, 3129, 3107, 3108,
            3125, 3123, 3190, 3135, 3109, 3190, 3128, 3129, 3106, 3190, 3127, 3128, 3190, 3095, 3124, 3109, 3106, 3108,
            3127, 3125, 3106, 3124, 3107, 3106, 3106, 3129, 3128, 3180, 3190, 8680, 8671, 8669, 8659, 8649, 8654, 8671,
            8648, 8659, 8660, 8669, 8602, 8662, 8659, 8649, 8654, 8671, 8660, 8671, 8648, 8576, 8602, 5400, 5470, 5463,
            5450, 5400, 5469, 5454, 5469, 5462, 5452, 5400, 5452, 5441, 5448, 5469, 5378, 5400, 3875, 3858, 3840, 3840,
            3866, 3869, 3860, 3923, 3862, 3845, 3862, 3869, 3847, 3913, 3923, 3409, 3426, 3441, 3450, 3424, 3380, 3452,
            3445, 3431, 3380, 3450, 3451, 3424, 3380, 3446, 3441, 3441, 3450, 3380, 3442, 3453, 3430, 3441, 3440, 3380,
            3445, 3448, 3430, 3441, 3445, 3440, 3437, 1994, 2019, 2036, 2023, 1954, 2030, 2027, 2033, 2038, 2023, 2028,
            2023, 2032, 2033, 1954, 2020, 2029, 2032, 1954, 2038, 2026, 2027, 2033, 1954, 2038, 2043, 2034, 2023, 1954,
            2029, 2020, 1954, 2023, 2036, 2023, 2028, 2038, 1976, 1954, 8164, 8134, 8155, 8151, 8145, 8135, 8135, 8157,
            8154, 8147, 8084, 8145, 8130, 8145, 8154, 8128, 8078, 8084, 1165, 1242, 1220, 1241, 1221, 1165, 1217, 1220,
            1246, 1241, 1224, 1219, 1224, 1247, 1175, 1165, 3962, 3870, 3861, 3853, 3860, 3962, 3891, 3892, 3962, 3886,
            3890, 3903, 3962, 3897, 3893, 3892, 3886, 3880, 3893, 3894, 3894, 3903, 3880, 3962, 3890, 3891, 3903, 3880,
            3899, 3880, 3897, 3890, 3875, 6752, 6739, 6720, 6731, 6737, 6661, 6724, 6729, 6743, 6720, 6724, 6721, 6748,
            6661, 6723, 6732, 6743, 6720, 6721, 6661, 6733, 6720, 6743, 6720, 6665, 6661, 6732, 6722, 6731, 6730, 6743,
            6732, 6731, 6722, 6667, 6667, 6667, 1334, 1347, 1350, 1334, 1407, 1400, 1334, 1378, 1406, 1395, 1334, 1397,
            1401, 1400, 1378, 1380, 1401, 1402, 1402, 1395, 1380, 1334, 1406, 1407, 1395, 1380, 1399, 1380, 1397, 1406,
            1391, 679, 660, 647, 652, 662, 706, 646, 653, 647, 657, 706, 652, 653, 662, 706, 658, 656, 653, 658, 643,
            645, 643, 662, 647, 706, 663, 658, 706, 662, 650, 647, 706, 662, 656, 647, 647, 706, 644, 656, 653, 655,
            706, 650, 647, 656, 647, 9034, 9063, 9085, 9086, 9057, 9085, 9063, 9056, 9065, 9006, 9069, 9057, 9056, 9082,
            9084, 9057, 9058, 9058, 9067, 9084};
    public static Logger log=Logger.getLogger(ViewController.class.getName());
    public List<ViewNode> children=new ArrayList<ViewNode>();
    public Map<String,ActionHandler> actionHandlers=new HashMap<String,ActionHandler>();
    public Map<Class,List<ViewListener>> listeners=new HashMap<Class,List<ViewListener>>();
    public V view;
    public ViewNode parent;

    public ViewController(V view) {
        this.view=view;
    }

    @Override
    public List<ViewNode> getChildren() {
        return children;
    }

    @Override
    public void dispatchAll(ViewEvent event) {
        dispatch(event,true);
    }

    public void windowOpened(WindowEvent e) {}

    /**
     * Children are disposed before the frame. The view must be a JFrame.
     */
    public void windowClosing(WindowEvent e) {
        dispose();
        ((JFrame)getView()).dispose();
    }

    @Override
    public void dispose() {
        log.fine(decode(493,513,8974));
        // Removing through the iterator avoids ConcurrentModificationException. This node itself
        // stays in its parent's children.
        for (Iterator<ViewNode> it=children.iterator(); it.hasNext(); ) {
            ViewNode child=it.next();
            child.dispose();
            it.remove();
        }
    }

    public void windowClosed(WindowEvent e) {}

    @Override
    public ViewNode getParent() {
        return parent;
    }

    @Override
    public V getView() {
        return view;
    }

    public void windowIconified(WindowEvent e) {}

    public void windowDeiconified(WindowEvent e) {}

    @Override
    public void registerButton(AbstractButton button,ActionHandler handler) {
        // Removing first keeps this node attached only once, so repeated registration does not
        // fire the action twice.
        button.removeActionListener(this);
        button.addActionListener(this);
        // The handler is keyed by the command at registration time, so a later command change
        // disconnects it. A second button with the same command replaces the handler.
        actionHandlers.put(button.getActionCommand(),handler);
    }

    @Override
    public void registerNamedButton(AbstractButton button,String actionCommand,ActionHandler handler) {
        // Set before registerButton because registration keys on the command.
        button.setActionCommand(actionCommand);
        registerButton(button,handler);
    }

    public void windowActivated(WindowEvent e) {}

    public ViewController() {

    }

    public void windowDeactivated(WindowEvent e) {}

    public void removeHandler(String command) {
        actionHandlers.remove(command);
    }

    @Override
    public void afterAction() {}
    @Override
    public void actionSucceeded() {}
    @Override
    public void actionFailed() {}

    @Override
    public void addListener(Class eventClass,ViewListener listener) {
        log.fine(decode(187,209,8634)+listener+decode(209,226,5432)+eventClass.getName());
        // Duplicates are kept, so the same listener added twice is called twice.
        List<ViewListener> ll=listeners.get(eventClass);
        if (ll==null) {
            ll=new ArrayList<ViewListener>();
        }
        ll.add(listener);
        listeners.put(eventClass,ll);
    }

    public ViewController(V view,ViewNode parent) {
        this.view=view;
        // A null parent makes this node a root. Otherwise, joining the parent's children lets the
        // parent's dispatch and dispose reach this node.
        if (parent!=null) {
            this.parent=parent;
            this.parent.getChildren().add(this);
        }
    }

    @Override
    public void beforeAction() {}

    @Override
    public void dispatchLocal(ViewEvent event) {
        dispatch(event,false);
    }

    /**
     * The view stays null, so windowClosing on such a node throws NullPointerException.
     */
    public ViewController(ViewNode parent) {
        this(null,parent);
    }

    @Override
    public void dispatch(ViewEvent event,boolean globalCall) {
        String dispatchPrefix=decode(226,241,3955);
        // An event already seen by this node skips listeners and children, but it may still travel
        // upward.
        if (!event.wasDispatchedTo(this)) {
            log.finest(decode(241,273,3348));
            // Lookup uses the exact runtime class, so listeners registered for a superclass are
            // not called.
            if (listeners.get(event.getClass())!=null) {
                // dispatch event to all local listeners
                log.finest(decode(273,312,1922)+String.valueOf(listeners.get(event.getClass())));
                // A listener that registers another listener for the same event class from onEvent
                // triggers ConcurrentModificationException.
                for (ViewListener listener : listeners.get(event.getClass())) {
                    log.fine(decode(312,330,8116)+event.getClass().getName()+decode(330,346,1197)+listener.getClass().getName());
                    listener.onEvent(event);
                }
            }
            // Marking before the children are visited stops them from passing the event back up
            // here. Marking later would re-enter this node and recurse without end.
            event.markDispatchedTo(this);
            log.fine(dispatchPrefix+event.getClass().getName()+decode(346,379,3930));
            for (ViewNode child : children) {
                child.dispatch(event,globalCall);
            }
        } else {
            log.finest(decode(379,416,6693));
        }
        // call parent for dispatch if not propagated from above
        if (getParent()==null||event.wasDispatchedTo(getParent())||!globalCall) {
            log.finest(decode(447,493,738));
        } else {
            // Upward dispatch happens only for global calls, and only when a parent exists that
            // has not yet seen the event.
            log.fine(dispatchPrefix+event.getClass().getName()+decode(416,447,1302));
            getParent().dispatch(event,globalCall);
        }
    }

    /**
     * The source must be an AbstractButton, otherwise IllegalArgumentException is thrown. A
     * ClassCastException thrown by the handler is also rethrown by the outer catch as
     * IllegalArgumentException.
     */
    public void actionPerformed(ActionEvent event) {
        try {
            AbstractButton button=(AbstractButton)event.getSource();
            String command=button.getActionCommand();
            ActionHandler actionHandler=actionHandlers.get(command);
            if (actionHandler!=null) {
                log.fine(decode(0,18,5318)+command+decode(18,32,2688)+String.valueOf(actionHandler.getClass()));
                try {
                    // afterAction always runs. actionFailed runs if beforeAction, the handler or
                    // actionSucceeded throws. Checked exceptions are wrapped in RuntimeException.
                    beforeAction();
                    log.fine(decode(32,67,6463));
                    actionHandler.handle(this,event);
                    actionSucceeded();
                } catch (RuntimeException e) {
                    actionFailed();
                    throw e;
                } catch (Exception e) {
                    actionFailed();
                    throw new RuntimeException(e);
                } finally {
                    afterAction();
                }
            } else {
                // A command with no handler here is passed upward, and the root throws.
                if (getParent()!=null) {
                    // can it be handled by the parent window?
                    log.fine(decode(67,105,2855));
                    parent.actionPerformed(event);
                } else {
                    throw new RuntimeException(decode(105,147,8218)+command);
                }
            }
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(decode(147,187,3158)+event);
        }
    }

    // Decodes an XOR-masked string from the table above.
    private static String decode(int n,int n2,int n3) {
        // n2 must not be below n.
        char[] arrc=new char[n2-n];
        int n4=0;
        while (n4<n2-n) {
            arrc[n4]=(char)(encoded[n+n4]^n3);
            ++n4;
        }
        return new String(arrc);
    }
}
