/*
 * Fills two float buffers from a writer thread while main reads both under one read lock spanning
 * them, then shows a buffer growing, being cleared and refusing a negative size.
 */
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import us.bellavia.concurrency.buffers.FloatBuffer;
import us.bellavia.concurrency.collections.ReadWriteLockCollection;

public class Example {
	public static void main(String[] args) throws InterruptedException {
		FloatBuffer a = new FloatBuffer(3);
		FloatBuffer b = new FloatBuffer(3);
		ReadWriteLock both = new ReadWriteLockCollection(List.of(a, b));
		
		Thread writer = new Thread(() -> {
			both.writeLock().lock();
			Arrays.fill(a.getDataRef(), 1);
			Arrays.fill(b.getDataRef(), 2);
			System.out.println("writer filled a and b under the write lock");
			both.writeLock().unlock();
		});
		writer.start();
		
		// The read may run before or after the writer, so it prints either all zeros or a filled
		// with 1.0 and b with 2.0.
		both.readLock().lock();
		System.out.println("read a=" + Arrays.toString(a.getDataRef()) + " b=" + Arrays.toString(b.getDataRef()));
		both.readLock().unlock();
		writer.join();
		
		// join above ensures the writer is done, so growing to 5 keeps a's three 1.0 values at the
		// front.
		a.setSize(5);
		System.out.println("a grown to " + a.getSize() + ": " + Arrays.toString(a.getDataRef()));
		b.clear();
		System.out.println("b cleared: " + Arrays.toString(b.getDataRef()));
		try {
			a.setSize(-1);
		} catch (IllegalArgumentException e) {
			System.out.println("setSize(-1) refused: " + e.getMessage());
		}
	}
}
