/*
 * Callback interface with twelve methods through which an implementer receives status codes,
 * objects, payloads, integer ranges and pairs, coded text, detail records and a completion signal.
 */
package app.core;

public interface DeviceCallback {
	void onStatus(int status);

	void onData(Object data);

	void onRequest(Payload request);

	void onRange(int start, int end);

	void onText(int code, String text);

	void onCount(int first, int second);

	void onPair(int key, int value);

	void onDetails(int code, String title, String message, String extra);

	void onItem(int index, Payload item);

	void onInfo(int code, String title, String message, String extra);

	void onIndex(int from, int to);

	void onDone();
}
