package codec.core;

import i18n.Messages;

/**
 * Hash table from int keys to int values with chained buckets; each key serves as its own hash,
 * and no method is synchronized.
 */
public
class IntHashMap implements Cloneable{
    /**
     * The hash table data.
     */
    public transient Entry table[];

    /**
     * The total number of entries in the hash table.
     */
    public transient int count;

    /**
     * Rehashes the table when count exceeds this threshold.
     */
    public int threshold;

    /**
     * The load factor for the hashtable.
     */
    public float loadFactor;

    /**
     * Constructs a new, empty hashtable with the specified initial 
     * capacity and the specified load factor. 
     *
     * @param      initialCapacity   the initial number of buckets
     * @param      loadFactor        a number greater than zero, it defines
     *              the threshold for rehashing the hashtable into
     *              a bigger one.
     * @exception  IllegalArgumentException  if the initial capacity is less
     *               than zero.
     * @exception  IllegalArgumentException  if the load factor is less than
     *               or equal to zero.
     */
    public IntHashMap(int initialCapacity, float loadFactor) {
	super();
	if (initialCapacity < 0)
	    throw new IllegalArgumentException(Messages.format("illegal.capacity.1", initialCapacity));
	if (loadFactor <= 0)
	    throw new IllegalArgumentException(Messages.formatText("illegal.load.1", String.valueOf(loadFactor)));
  	// A zero capacity becomes one bucket, so the modulo in every lookup never divides by zero.
  	if (initialCapacity==0)
	    initialCapacity = 1;
	this.loadFactor = loadFactor;
	table = new Entry[initialCapacity];
	// Example: the default 150 buckets at 0.75 give a threshold of 112.
	threshold = (int)(initialCapacity * loadFactor);
    }

    /**
     * Constructs a new, empty hashtable with a default capacity and load
     * factor.
     */
    public IntHashMap() {
	this(150, 0.75f);
    }

    /**
     * Tests if the specified key is in this hashtable.
     *
     * @param   key   possible key.
     * @return  <code>true</code> if and only if the specified key 
     *          is in this hashtable; <code>false</code> otherwise.
     */
    public boolean containsKey(int key) {
	Entry tab[] = table;
	int hash = key;
	// Clearing the sign bit keeps the index non-negative for negative keys; key -1 becomes
	// 2147483647 before the modulo.
	int index = (hash & 0x7FFFFFFF) % tab.length;
	for (Entry e = tab[index] ; e != null ; e = e.next) {
	    if (e.hash==hash && e.key==key)
		return true;
	}
	return false;
    }

    /**
     * Returns the value to which the key is mapped in this hashtable.
     *
     * @param   key   a key in the hashtable.
     * @return  the value to which the key is mapped in this hashtable;
     *          0 if the key is not mapped to any value in
     *          this hashtable.
     * @see     #put(int, int)
     */
    public int get(int key) {
	Entry tab[] = table;
	int hash = key;
	int index = (hash & 0x7FFFFFFF) % tab.length;
	for (Entry e = tab[index] ; e != null ; e = e.next) {
	    if (e.hash==hash && e.key==key)
		return e.value;
	}
	// A key mapped to 0 also returns 0, so use containsKey to tell the two apart.
	return 0;
    }

    /**
     * Maps the specified <code>key</code> to the specified 
     * <code>value</code> in this hashtable.
     *
     * The value can be retrieved by calling the <code>get</code> method 
     * with a key that is equal to the original key. 
     *
     * @param      key     the hashtable key.
     * @param      value   the value.
     * @return     the previous value of the specified key in this hashtable,
     *             or 0 if it did not have one.
     * @see     #get(int)
     */
    public int put(int key, int value) {
	// Makes sure the key is not already in the hashtable.
	Entry tab[] = table;
	int hash = key;
	int index = (hash & 0x7FFFFFFF) % tab.length;
	for (Entry e = tab[index] ; e != null ; e = e.next) {
	    if (e.hash == hash && e.key == key) {
		int old = e.value;
		e.value = value;
		return old;
	    }
	}

	// The check runs before inserting, so the table grows once count reaches the threshold; the
	// index must then be recomputed against the new length.
	if (count >= threshold) {
	    // Rehash the table if the threshold is exceeded
	    rehash();

	    tab = table;
	    index = (hash & 0x7FFFFFFF) % tab.length;
	}

	// Creates the new entry.
	Entry e = new Entry(hash, key, value, tab[index]);
	tab[index] = e;
	count++;
	return 0;
    }

    /**
     * Increases the capacity of and internally reorganizes this 
     * hashtable, in order to accommodate and access its entries more 
     * efficiently.
     */
    private void rehash() {
	int oldCapacity = table.length;
	Entry oldMap[] = table;

	// Doubling plus one keeps the capacity odd; 150 buckets become 301.
	int newCapacity = oldCapacity * 2 + 1;
	Entry newMap[] = new Entry[newCapacity];

	threshold = (int)(newCapacity * loadFactor);
	table = newMap;

	// Entries are relinked rather than copied, each pushed onto the head of its new bucket.
	for (int i = oldCapacity ; i-- > 0 ;) {
	    for (Entry old = oldMap[i] ; old != null ; ) {
		Entry e = old;
		old = old.next;

		int index = (e.hash & 0x7FFFFFFF) % newCapacity;
		e.next = newMap[index];
		newMap[index] = e;
	    }
	}
    }

       
  /*
    Creates a clone of the hashtable. Every entry chain is
     copied, so the clone does not share entries with this table.
     Returns: a clone of the hashtable.
  */
    @Override
    public Object clone() {
        try {
	    // super.clone already copies count, threshold and loadFactor; only the table needs
	    // replacing.
	    IntHashMap t = (IntHashMap)super.clone();
	    t.table = new Entry[table.length];
	    for (int i = table.length ; i-- > 0 ; ) {
	        t.table[i] = (table[i] != null)
		    ? (Entry)table[i].clone() : null;
	    }
	    return t;
	} catch (CloneNotSupportedException e) {
	    // this shouldn't happen, since we are Cloneable
	    throw new InternalError();
	}
    }

    /**
     * Hashtable collision list.
     */
    public static class Entry {
	/**
	 * Always equal to key here, since put stores the key as its hash.
	 */
	public int hash;
	public int key; 
	public int value;
	public Entry next;

	public Entry(int hash, int key, int value, Entry next) {
	    this.hash = hash;
	    this.key =  key;
	    this.value = value;
	    this.next = next;
	}

	@Override
	public Object clone() {
	    // Copies the rest of the chain recursively, one stack frame per following entry.
	    return new Entry(hash, key, value,
			  (next==null ? null : (Entry)next.clone()));
	}
    }

}
