/*
 * Three unit checks of the score-board client: a connect to a port with nothing listening must
 * move from the connecting state to the error state; a queued version-check reply must move it to
 * logon with a length field that covers the whole description; an allocated packet must keep its
 * type.
 */
package af1;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

/** The score-board client's connection states and logon, and the packet buffer. */
public class SsbDbct1Test {
	@Test
	public void aRefusedConnectionEndsInTheErrorState() throws Exception {
		int port;
		// Binding port 0 and closing the socket at once yields a port with no listener, so the
		// connect is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		SsbDbct1 c = new SsbDbct1();
		c.connect("127.0.0.1", port);
		// At most 50 steps of 100 ms, about five seconds, for the attempt to leave SsConnect.
		for (int i = 0; i < 50 && c.state == SsbDbct1.SsConnect; i++) {
			Thread.sleep(100);
			c.framemove(0.1f);
		}
		assertEquals(SsbDbct1.SsErr, c.state);
	}

	@Test
	public void aLongLogonDescriptionIsSentWhole() {
		SsbDbct1.mgGamename = "Zombie defence, the long edition for phones";
		SsbDbct1.mgDevid = "350000000000001";
		SsbDbct1.mgPnum = "+821012345678";
		SsbDbct1.mgLanguage = "KR";
		SsbDbct1 c = new SsbDbct1();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		c.outputStream = out;
		SsbDbct1.Pk verchkOk = new SsbDbct1.Pk();
		verchkOk.mBb = ByteBuffer.wrap(new byte[] {1, 0, 0, 0}).order(ByteOrder.LITTLE_ENDIAN);
		c.recvQueue.add(verchkOk);
		c.ssChg(SsbDbct1.SsVerchk);

		c.ssPcs(0);
		assertEquals(SsbDbct1.SsLogin, c.state);
		// The first two bytes, little-endian, hold the length: 4 plus the description's length
		// plus 1, so a long description is sent uncut.
		int len = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).getShort();
		assertEquals(4 + c.innBuildDesc().length() + 1, len);
	}

	@Test
	public void anAllocatedPacketIsWrittenAndTyped() {
		Af1Pk1 p = new Af1Pk1();
		p.alloc(190, 8);
		p.wInt32(3);
		assertEquals(190, p.getType());
		assertEquals(6, p.getRemain());
	}
}
