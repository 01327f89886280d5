/*
 * Checks FloatBuffer's array sizing, its shrink and growth rules, that clear swaps in a fresh
 * array, and the read-write locking, probing locks from another thread with free.
 */
package us.bellavia.concurrency.buffers;

import static org.junit.Assert.*;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.locks.Lock;
import org.junit.Test;

public class FloatBufferTest {
	// Whether another thread can take the lock now.
	public static boolean free(Lock lock) throws Exception {
		return CompletableFuture.supplyAsync(() -> {
			boolean taken = lock.tryLock();
			if (taken) {
				lock.unlock();
			}
			return taken;
		}).get();
	}
	
	@Test
	public void holdsSizeFloats() {
		FloatBuffer buffer = new FloatBuffer(4);
		assertEquals(4, buffer.getDataRef().length);
		assertEquals(4, buffer.getSize());
		assertEquals(float[].class, buffer.getDataClass());
	}
	
	@Test
	public void setSizeShrinksGrowsAndRefusesNegative() throws Exception {
		FloatBuffer buffer = new FloatBuffer(4);
		float[] data = buffer.getDataRef();
		data[1] = 7;
		buffer.setSize(2);
		// A shrink keeps the same array rather than copying it.
		assertSame(data, buffer.getDataRef());
		buffer.setSize(6);
		assertEquals(6, buffer.getDataRef().length);
		// Growing to 6 gives a longer array that still holds the value set before the shrink.
		assertEquals(7, buffer.getDataRef()[1], 0);
		assertThrows(IllegalArgumentException.class, () -> buffer.setSize(-1));
		// The refused call leaves the size at 6 and, checked next, the write lock released.
		assertEquals(6, buffer.getSize());
		assertTrue(free(buffer.writeLock()));
	}
	
	@Test
	public void clearGivesFreshArray() {
		FloatBuffer buffer = new FloatBuffer(3);
		float[] old = buffer.getDataRef();
		old[0] = 5;
		buffer.clear();
		assertArrayEquals(new float[3], buffer.getDataRef(), 0);
		// The old array is left untouched, so anyone holding it still sees 5.
		assertEquals(5, old[0], 0);
	}
	
	@Test
	public void readersShareAndWriterIsExclusive() throws Exception {
		FloatBuffer buffer = new FloatBuffer(1);
		buffer.readLock().lock();
		assertTrue(free(buffer.readLock()));
		assertFalse(free(buffer.writeLock()));
		buffer.readLock().unlock();
		buffer.writeLock().lock();
		assertFalse(free(buffer.readLock()));
	}
}
