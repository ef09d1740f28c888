import javax.microedition.lcdui.Image;

public final class ImageCache {

	public static int Playfield = 0;

	public static ObjectTable FrameDecoder;

	public static ObjectTable label;

	static {
		Static.regClass(41);
		cinitclone();
	}

	/**
	 * Initialize the image cache
	 */
	public static void cinitclone() {
		Playfield = 0;
		FrameDecoder = new ObjectTable();
		label = new ObjectTable();
	}

	/**
	 * Store an image in the cache. Empty data stores no image and only sets the
	 * entry's time field to the current time.
	 * 
	 * @param iconid
	 *            the id of the icon
	 * @param data
	 *            the image data
	 */
	public static void store(short iconid, byte[] data) {
		try {
			CacheEntry entry = (CacheEntry) FrameDecoder.get(String.valueOf(iconid));
			if (entry == null) {
				entry = new CacheEntry();
			}
			FrameDecoder.put(String.valueOf(iconid), entry);

			if (data.length > 0) {
				entry.Playfield = Image.createImage(data, 0, data.length);
			} else {
				entry.FrameDecoder = (int) (System.currentTimeMillis() / 1000L);
			}

			System.currentTimeMillis();
		} catch (Exception e) {
		}
	}

	/**
	 * Find an image from the cache or attempt to load or request it if it is
	 * not cached. Images that cannot be setup will not be rerequested until 10
	 * seconds later.
	 * 
	 * @param iconid
	 *            the icon id
	 * @return the cache entry, or null if an error occurred
	 */
	public static CacheEntry find(short iconid) {
		try {
			CacheEntry entry = (CacheEntry) FrameDecoder.get(String.valueOf(iconid));
			if (entry == null || (entry != null && entry.Playfield == null)) {
				if (entry == null) {
					entry = new CacheEntry();
					FrameDecoder.put(String.valueOf(iconid), entry);
				}
				entry.Playfield = ImageFactory.create(ResourceReader.read(StringDecoder.decode("") + iconid));

				if (entry.Playfield == null && System.currentTimeMillis() / 1000L - entry.FrameDecoder > 10) {
					// wait 10 seconds before re-attempting to cache an attempted icon
					entry.FrameDecoder = (int) (System.currentTimeMillis() / 1000L);

					if (iconid >= 0) {
						// non-negative ids have a second resource to try
						entry.Playfield = ImageLoader.load(StringDecoder.decode("") + iconid + StringDecoder.decode(""));
					}
					if (entry.Playfield == null && Connection.current().isOpen()) {
						IconRequester.getInstance().request(iconid);
						entry.FrameDecoder = (int) (System.currentTimeMillis() / 1000L);
					}
					System.currentTimeMillis();
				}
			} else {
				System.currentTimeMillis();
			}
			return entry;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Empty the entire cache
	 */
	public static void clears() {
		FrameDecoder = null;
		label = null;
		Playfield = 0;
	}

}
