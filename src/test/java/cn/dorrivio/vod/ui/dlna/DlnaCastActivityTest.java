/*
 * Drives DlnaCastActivity against the two Renderer devices from standin, which are reset before
 * every test; the screen is launched with URL as the address to cast. Each read of the device list
 * first idles the main looper for a second, so discovery events and action results posted there
 * are applied before any view is read. Besides the screen's own controls, the tests send actions
 * through their own control point, using the CallFactory and ValueFactory built for a single
 * device. A Recorder captures what comes back and on which thread.
 */
package cn.dorrivio.vod.ui.dlna;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.fourthline.cling.UpnpServiceImpl;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.net.callback.Callback;
import app.net.callback.CallFactory;
import app.net.callback.FactoryProvider;
import app.net.callback.ValueFactory;
import cn.dorrivio.vod.R;
import standin.Renderer;

/** The cast screen lists the stand-in renderers, casts an address to one and controls it. */
@RunWith(RobolectricTestRunner.class)
public class DlnaCastActivityTest {
    private static final String URL = "http://localhost:8686/7/1/index.m3u8";
    /**
     * The test's own control point, used to invoke actions on a renderer from outside the screen.
     */
    private final ControlPoint controlPoint = new UpnpServiceImpl().getControlPoint();
    private ActivityController<DlnaCastActivity> controller;
    private Renderer livingRoom;
    private Renderer bedroom;

    @Before
    public void startScreen() {
        Renderer.reset();
        // Renderer.network() lists the devices in the order the screen shows them, so index 0 is
        // the first row, Living room TV, and index 1 is Bedroom TV.
        livingRoom = Renderer.network().get(0);
        bedroom = Renderer.network().get(1);
        launch();
    }

    private void launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DlnaCastActivity.class)
                .putExtra(DlnaCastActivity.EXTRA_URL, URL);
        controller = Robolectric.buildActivity(DlnaCastActivity.class, intent).setup();
    }

    private RecyclerView list() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller.get().findViewById(R.id.device_list);
    }

    private List<String> rows() {
        List<String> names = new ArrayList<>();
        RecyclerView list = list();
        // Reads the laid-out child views rather than the adapter, so a row counts only once the
        // list has shown it.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.device_name)).getText().toString());
        }
        return names;
    }

    private void pick(int row) {
        list().getChildAt(row).performClick();
    }

    private void tap(int id) {
        controller.get().findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsRenderersAsTheyComeAndGo() {
        // Trace: Bedroom leaving drops its row; Living room coming back as Lounge TV renames its
        // row instead of adding one; Bedroom returning is appended after it.
        assertEquals(asList("Living room TV", "Bedroom TV"), rows());
        bedroom.leave();
        assertEquals(asList("Living room TV"), rows());
        livingRoom.come("Lounge TV");
        assertEquals(asList("Lounge TV"), rows());
        bedroom.come("Bedroom TV");
        assertEquals(asList("Lounge TV", "Bedroom TV"), rows());
    }

    @Test
    public void pickingCastsTheAddressAndTheControlsDriveTheRenderer() throws Exception {
        pick(0);
        assertEquals(URL, livingRoom.uri());
        assertEquals(TransportState.PLAYING, livingRoom.transportState());
        assertEquals("PLAYING", text(R.id.cast_state));

        // The pause follows a seek made while playing, so the position is checked only in whole
        // seconds; the second seek happens while paused and lands exactly on 20000 ms, shown as
        // 00:00:20.
        tap(R.id.cast_seek);
        tap(R.id.cast_pause);
        assertEquals("PAUSED_PLAYBACK", text(R.id.cast_state));
        assertEquals(10, livingRoom.positionMs() / 1000);
        assertEquals("00:00:10", text(R.id.cast_position));
        tap(R.id.cast_seek);
        assertEquals(20000, livingRoom.positionMs());
        assertEquals("00:00:20", text(R.id.cast_position));
        tap(R.id.cast_stop);
        assertEquals(TransportState.STOPPED, livingRoom.transportState());
        assertEquals("00:00:00", text(R.id.cast_position));

        // media and transport state read back; a result from another thread waits for the main one
        CallFactory calls = new FactoryProvider.DefaultFactoryProvider(livingRoom::device).getCallFactory();
        Recorder media = new Recorder();
        controlPoint.execute(calls.createGetMediaInfo(media));
        // The result is read as soon as execute returns on the main thread, so a callback for a
        // call made there has already run.
        assertEquals(URL, ((MediaInfo) media.values[0]).getCurrentURI());
        assertTrue(((MediaInfo) media.values[0]).getCurrentURIMetaData().contains("<dc:title>index.m3u8</dc:title>"));
        Recorder transport = new Recorder();
        Thread other = new Thread(() -> controlPoint.execute(calls.createGetTransportInfo(transport)));
        other.start();
        other.join();
        // Still null after the other thread has finished: the result waits until the main looper
        // runs, and it then arrives on the main thread.
        assertNull(transport.values);
        shadowOf(getMainLooper()).idle();
        assertEquals(TransportState.STOPPED, ((TransportInfo) transport.values[0]).getCurrentTransportState());
        assertSame(getMainLooper().getThread(), transport.thread);

        // Once the renderer has left, the play action gets no answer and the screen shows the
        // failure text in cast_message.
        livingRoom.leave();
        tap(R.id.cast_play);
        assertEquals("Error: Action failed. Connection error or no response received.", text(R.id.cast_message));
    }

    @Test
    public void volumeAndMuteRoundTripAndTheCustomNumberActions() {
        pick(0);
        // Picking a second device moves the selection: afterwards only Bedroom's box is checked,
        // and the volume shown is Bedroom's, 20. One tap on volume up takes it to 30.
        pick(1);
        RecyclerView list = list();
        assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.device_selector)).isChecked());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.device_selector)).isChecked());
        assertEquals("Volume 20", text(R.id.cast_volume));
        tap(R.id.cast_volume_up);
        tap(R.id.cast_mute);
        assertEquals("30", bedroom.variable("Volume"));
        assertEquals("true", bedroom.variable("Mute"));

        controller.pause().stop().destroy();
        // A new screen, opened after the old one is destroyed, reads 30 and mute back from
        // Bedroom, so these values come from the renderer and not from the earlier screen.
        launch();
        pick(1);
        assertEquals("Volume 30", text(R.id.cast_volume));
        assertTrue(((CheckBox) controller.get().findViewById(R.id.cast_mute)).isChecked());

        ValueFactory values = new FactoryProvider.DefaultFactoryProvider(bedroom::device).getValueFactory();
        Recorder number = new Recorder();
        // Before any value is set, the int action fails with NumberFormatException in its message
        // and returns no values; after the long action stores 7, with no outputs, the int action
        // returns 7.
        controlPoint.execute(values.createIntParseHandler(number));
        assertNull(number.values);
        assertTrue(number.failure, number.failure.contains("NumberFormatException"));
        Recorder set = new Recorder();
        controlPoint.execute(values.createLongParamHandler(set, 7));
        assertEquals(0, set.values.length);
        number = new Recorder();
        controlPoint.execute(values.createIntParseHandler(number));
        assertArrayEquals(new Object[]{7}, number.values);
    }

    /**
     * Keeps the last success values and thread, or the last failure message. Null fields mean no
     * callback has arrived yet, which the check on the other thread relies on.
     */
    private static class Recorder implements Callback {
        Object[] values;
        String failure;
        Thread thread;

        @Override
        public void onSuccess(ActionInvocation request, Object... values) {
            this.values = values;
            thread = Thread.currentThread();
        }

        @Override
        public void onFailure(ActionInvocation request, UpnpResponse response, String message) {
            failure = message;
        }
    }
}
