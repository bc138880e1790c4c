/*
 * Finds the AVTransport and RenderingControl services on a connection's device once, when it is
 * built, and exposes one CallFactory over the first and one ValueFactory over the second. The
 * fields are public and not final, so each getter returns whatever was last assigned.
 */
package app.net.callback;

import app.ServiceTypes;
import app.device.DeviceConnection;

public interface FactoryProvider {

    CallFactory getCallFactory();

    ValueFactory getValueFactory();

    class DefaultFactoryProvider implements FactoryProvider {

        public CallFactory callFactory;

        public ValueFactory valueFactory;

        /**
         * Each factory keeps the Service found at this moment; services that the device exposes
         * later are not picked up.
         */
        public DefaultFactoryProvider(DeviceConnection locator) {
            callFactory = new CallFactory.DefaultCallFactory(locator
                    .getDevice()
                    .findService(ServiceTypes.AV_TRANSPORT));
            valueFactory = new ValueFactory.DefaultValueFactory(locator
                    .getDevice()
                    .findService(ServiceTypes.RENDERING_CONTROL));
        }

        @Override
        public CallFactory getCallFactory() {
            return callFactory;
        }

        @Override
        public ValueFactory getValueFactory() {
            return valueFactory;
        }
    }
}
