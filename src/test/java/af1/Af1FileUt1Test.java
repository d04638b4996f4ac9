/*
 * Writes a small file into a temporary folder, then checks that fileToBytes returns exactly its
 * bytes or null for a missing path, and that fileToFile1 returns true for a copy into an existing
 * folder and false when the target's parent folder does not exist.
 */
package af1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Reading a file whole and copying it, and what each says when it cannot. */
public class Af1FileUt1Test {
	/**
	 * TemporaryFolder gives each test a fresh folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsAndCopiesTellWhenTheyFail() throws Exception {
		File src = tmp.newFile("StdRst.dat");
		byte[] data = "Stg:1=1;".getBytes();
		Files.write(src.toPath(), data);
		assertArrayEquals(data, Af1FileUt1.fileToBytes(src.getPath()));
		assertNull(Af1FileUt1.fileToBytes(new File(tmp.getRoot(), "missing").getPath()));

		assertTrue(Af1FileUt1.fileToFile1(src.getPath(), new File(tmp.getRoot(), "copy").getPath()));
		assertFalse(Af1FileUt1.fileToFile1(src.getPath(), new File(tmp.getRoot(), "no/such/copy").getPath()));
	}
}
