/*
 * Checks that a ReadWriteLockCollection over two float buffers locks the members themselves,
 * shares its read lock and leaves nothing held after failed write attempts.
 */
package us.bellavia.concurrency.collections;

import static org.junit.Assert.*;
import static us.bellavia.concurrency.buffers.FloatBufferTest.free;

import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import us.bellavia.concurrency.buffers.FloatBuffer;

public class ReadWriteLockCollectionTest {
	private final FloatBuffer a = new FloatBuffer(1);
	private final FloatBuffer b = new FloatBuffer(1);
	private final ReadWriteLockCollection both = new ReadWriteLockCollection(List.of(a, b));
	
	@Test
	public void writeLockTakesEveryMember() throws Exception {
		both.writeLock().lock();
		assertFalse(free(b.readLock()));
		assertFalse(free(both.readLock()));
		both.writeLock().unlock();
		assertTrue(free(a.writeLock()));
	}
	
	@Test
	public void readLockIsShared() throws Exception {
		both.readLock().lock();
		assertTrue(free(both.readLock()));
		assertTrue(free(a.readLock()));
		assertFalse(free(b.writeLock()));
	}
	
	@Test
	public void failedAttemptsLeaveNothingHeld() throws Exception {
		// Holding b's read lock makes both write attempts fail; a being free afterwards shows any
		// lock taken before b was released.
		b.readLock().lock();
		assertFalse(both.writeLock().tryLock());
		assertFalse(both.writeLock().tryLock(10, TimeUnit.MILLISECONDS));
		assertTrue(free(a.writeLock()));
		assertTrue(free(both.readLock()));
	}
}
