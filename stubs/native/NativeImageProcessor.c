/* Stand-in for the photo filter library's native part (libNativeImageProcessor).
 * ImageEditingActivity loads it with System.loadLibrary("NativeImageProcessor"); the pixel work
 * itself is done by the Java stand-in in stubs/com/zomato/photofilters, so this library only has
 * to exist and load. Built with the machine's gcc during the Maven build. */
int native_image_processor_loaded(void) { return 1; }
