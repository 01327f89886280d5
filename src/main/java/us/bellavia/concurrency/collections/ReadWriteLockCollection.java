/*
 * Combines many read/write locks into one ReadWriteLock whose read and write locks each gather the
 * matching lock of every member. Each is paired with the same kind of lock from one master lock.
 */
package us.bellavia.concurrency.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ReadWriteLockCollection implements ReadWriteLock {
	private final ReadWriteLock masterLock = new ReentrantReadWriteLock();
	
	private final LockCollection readLock;
	private final LockCollection writeLock;
	
	public ReadWriteLockCollection(Collection<? extends ReadWriteLock> collection) {
		// Both lists are presized to the member count and keep the collection's iteration order.
		int size = collection.size();
		List<Lock> readLocks = new ArrayList<>(size);
		List<Lock> writeLocks = new ArrayList<>(size);
		
		for (ReadWriteLock lock : collection) {
			readLocks.add(lock.readLock());
			writeLocks.add(lock.writeLock());
		}
		
		// The master read lock goes with the member read locks and the master write lock with the
		// member write locks, so both sides share one ReentrantReadWriteLock.
		readLock = new LockCollection(masterLock.readLock(), readLocks);
		writeLock = new LockCollection(masterLock.writeLock(), writeLocks);
	}
	
	@Override
	public Lock readLock() {
		return readLock;
	}

	@Override
	public Lock writeLock() {
		return writeLock;
	}
}
