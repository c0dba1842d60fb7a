package unnamed;

/**
 * A type of request sent to the server.
 */
public enum RequestType {

	/**
	 * Codes are grouped in ranges by purpose. The code, not the ordinal, identifies a request, so
	 * keep values unique.
	 */
	LOGIN(0),
	VERSION(1),
	NOTIFY_PERFORMING_UPDATE(2),
	GET_MD5_CHECKSUM(3),
	NOTIFY_EXPIRED_LICENSE(4),
	VERIFY_CREDENTIALS(5),
	REJECTED_LICENSE(6),

	SAVE(50),
	REMOVE(51),
	GET_SAVES(52),
	GET_FILE(53),

	ACTIVATE(300),
	DEACTIVATE(301),
	RENEW_LICENSE(302),

	API_ACTIVATE(2000),
	API_REPORT(2001);

	/**
	 * The numerical ID of this RequestType.
	 */
	private final int code;

	RequestType(int code) {
		this.code = code;
	}

	/**
	 * Returns the numerical ID of this RequestType.
	 * 
	 * @return the code [int]
	 */
	public final int getCode() {
		return code;
	}
}
