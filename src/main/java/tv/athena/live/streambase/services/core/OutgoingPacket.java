package tv.athena.live.streambase.services.core;

/**
 * The body of a service request, as an operation encodes it.
 */
public class OutgoingPacket {
    private byte[] body = new byte[0];

    public void setBody(byte[] body) {
        this.body = body == null ? new byte[0] : body;
    }

    public byte[] toByteArray() {
        return body;
    }
}
