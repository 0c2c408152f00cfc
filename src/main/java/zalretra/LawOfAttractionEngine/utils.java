/*
 * A static helper module for a wish app: it checks licenses, identifies the device, writes a tone
 * file and unpacks wish archives. checkLicense builds a decryption password from main's key bytes
 * plus getDeviceId, decrypts bob.dat or bob2.dat, and compares the result with
 * getExpectedLicenseTag or a date window based on main's serverTicks. It returns its verdict
 * through denyAccess and grantAccess. writeWavFile and unzipWishArchives work on their own and
 * write to internal and external storage. The static mostCurrent instance is the only shared
 * state, and checkLicense reads main's key bytes and server time through it.
 */
package zalretra.LawOfAttractionEngine;

import anywheresoftware.b4a.BA;

import flm.b4a.archiver.ArchiverForB4A;

public class utils 
{
   
    /**
     * Single instance that the static methods use to reach other modules; checkLicense
     * dereferences mostCurrent.mainModule, so that field must be non-null before it runs.
     */
    private static utils mostCurrent = new utils();
    public static Object getObject() {
		// Always throws, so callers cannot get an instance object from this module.
		throw new RuntimeException("Code module does not support this method.");
	}
      
    /**
     * Module references start as null here; of them, only mainModule is read in this code, by
     * checkLicense.
     */
    public anywheresoftware.b4a.keywords.Common __c = null;
    public main mainModule = null;
    public trendhelp trendHelper = null;
    public sugarshot sugarShot = null;
    public editbox editBox = null;
    public filechooser fileChooser = null;
    public scale scale = null;
    public buyhealing buyHealing = null;
    public deletewish deleteWish = null;
	
	/**
	 * Returns an empty string and sets no state.
	 */
	public static String  _process_globals() throws Exception{
		return "";
	}
	public static String emptyResult(anywheresoftware.b4a.BA ba) throws Exception{

           return "";
}
/**
 * Constant false result that every rejecting branch of checkLicense returns through.
 */
public static boolean denyAccess(anywheresoftware.b4a.BA ba) throws Exception{
           return false;
}
/**
 * Constant true result that every accepting branch of checkLicense returns through.
 */
public static boolean grantAccess(anywheresoftware.b4a.BA ba) throws Exception{
           return true;
}
public static String getExpectedLicenseTag(anywheresoftware.b4a.BA ba) throws Exception{
// The tag starts with a fixed two-character prefix, and eleven more characters are appended one
// per loop pass, so the result is always 13 characters.
String str = "";
int n = 0;
str = "19";
 for (n = 0; n<= 10; n++){

  // Each index 0 to 10 matches exactly one case, so the characters are appended in index order and
  // no pass is skipped.
  switch (n) {
case 0:
{
str = str + "j";break;}
case 1:
{
str = str + "a";break;}
case 2:
{
str = str + "h";break;}
case 3:
{
str = str + "n";break;}
case 4:
{
str = str + "s";break;}
case 5:
{
str = str + "u";break;}
case 6:
{
str = str + "j";break;}
case 7:
{
str = str + "r";break;}
case 8:
{
str = str + "j";break;}
case 9:
{
str = str + "t";break;}
case 10:
{
str = str + "a";break;}
}
;
 }

return str;
   
}
// Writes an 8-bit mono 11025 Hz WAV file with 50 sine samples per input value.
public static String writeWavFile(anywheresoftware.b4a.BA ba,int[] inputData) throws Exception{
byte[] buffer = null;
long subchunk2 = 0L;
long chunkSize = 0L;
long bytesWritten = 0L;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile wavFile = null;
int byte1 = 0;
int byte2 = 0;
int byte3 = 0;
int byte4 = 0;
int i = 0;
float[] generatedsnd = null;
long j = 0L;
int outPos = 0;
float soundDatapart = 0f;

// One data byte per sample at 50 samples per value: 4 input values give 2*4*25 = 200 data bytes.
subchunk2 = 2 * inputData.length * 25;


// The RIFF size counts everything after its own 8-byte header: with 200 data bytes it is 200 + 44
// - 8 = 236.
chunkSize = subchunk2 + 44 - 8;


// The 44-byte header and the samples share one buffer, so the whole file goes out in a single
// write; an empty input yields a header-only file of 44 bytes.
buffer = new byte[(int) (subchunk2 + 44)];


buffer[0] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("R"));
buffer[1] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("I"));
buffer[2] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("F"));
buffer[3] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("F"));
// Splits the 32-bit size into little-endian bytes by dividing by powers of 256 and masking; 236
// becomes 236, 0, 0, 0.
byte1 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (chunkSize),(int) (255)));
byte2 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (chunkSize / 256),(int) (255)));
byte3 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (chunkSize / 65536),(int) (255)));
byte4 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (chunkSize / 16777216),(int) (255)));
buffer[4] = (byte) (byte1);
buffer[5] = (byte) (byte2);
buffer[6] = (byte) (byte3);
buffer[7] = (byte) (byte4);
buffer[8] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("W"));
buffer[9] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("A"));
buffer[10] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("V"));
buffer[11] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("E"));
buffer[12] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("f"));
buffer[13] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("m"));
buffer[14] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("t"));
buffer[15] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(" "));
// The fmt chunk is 16 bytes long, holds format code 1 (PCM) and holds 1 channel, each as a
// little-endian field.
buffer[16] = (byte) 16;
buffer[17] = (byte) 0;
buffer[18] = (byte) 0;
buffer[19] = (byte) 0;
buffer[20] = (byte) 1;
buffer[21] = (byte) 0;
buffer[22] = (byte) 1;
buffer[23] = (byte) 0;
byte1 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (11025),(int) (255)));
byte2 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (11025 / 256),(int) (255)));
byte3 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (11025 / 65536),(int) (255)));
byte4 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (11025 / 16777216),(int) (255)));
buffer[24] = (byte) (byte1);
buffer[25] = (byte) (byte2);
buffer[26] = (byte) (byte3);
buffer[27] = (byte) (byte4);
// Byte rate is sample rate times block align; with one 8-bit channel that equals 11025.
byte1 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (11025 * 1),(int) (255)));
byte2 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) ((11025 * 1) / 256),(int) (255)));
byte3 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) ((11025 * 1) / 65536),(int) (255)));
byte4 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) ((11025 * 1) / 16777216),(int) (255)));
buffer[28] = (byte) (byte1);
buffer[29] = (byte) (byte2);
buffer[30] = (byte) (byte3);
buffer[31] = (byte) (byte4);
// Block align 1 and 8 bits per sample, so each sample is a single unsigned byte centred on 128.
buffer[32] = (byte) 1;
buffer[33] = (byte) 0;
buffer[34] = (byte) 8;
buffer[35] = (byte) 0;
buffer[36] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("d"));
buffer[37] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("a"));
buffer[38] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("t"));
buffer[39] = (byte) anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("a"));
// The data chunk length is written in the same little-endian way, so a player reads exactly the
// bytes that follow.
byte1 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (subchunk2),(int) (255)));
byte2 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (subchunk2 / 256),(int) (255)));
byte3 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (subchunk2 / 65536),(int) (255)));
byte4 = (int) (anywheresoftware.b4a.keywords.Common.Bit.And((int) (subchunk2 / 16777216),(int) (255)));
buffer[40] = (byte) (byte1);
buffer[41] = (byte) (byte2);
buffer[42] = (byte) (byte3);
buffer[43] = (byte) (byte4);
anywheresoftware.b4a.keywords.Common.LogImpl("51179671","gen sound array",0);
// phase step per sample at 11025 Hz
generatedsnd = new float[50];
for (i = 0; i <= generatedsnd.length-1; i += 1) {
// Entry i holds i*2*PI/11025, so multiplying by an input value v gives the phase of a sine at v Hz
// at sample i.
generatedsnd[i] = (float) ((i * 2 * anywheresoftware.b4a.keywords.Common.PI / 11025));
}
;
// Samples start right after the 44-byte header; each input value restarts at phase index 0, so
// every value's tone begins at zero phase.
outPos = 44;
for (i = 0; i <= inputData.length-1-0; i += 1) {
soundDatapart = inputData[i];
for (j = 0; j <= generatedsnd.length-1-0; j += 1) {
// The sine of -1..1 is shifted to 0..2 and scaled by 128; at phase 0 the sine is 0, so the first
// byte of each tone is 128.
buffer[outPos] = (byte) ((int) (((anywheresoftware.b4a.keywords.Common.Sin(generatedsnd[(int) (j)]*soundDatapart))+1)*128));
outPos = outPos+1;
}
;
}
;
anywheresoftware.b4a.keywords.Common.LogImpl("51179686","finished gen sound array",0);
anywheresoftware.b4a.keywords.Common.LogImpl("51179688","save sound file",0);
wavFile = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
// Any previous file is removed first, so a shorter new file leaves no old bytes at its end.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bobdata.wav")==true) {
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bobdata.wav");
}
;
// Opened writable and little-endian in internal storage.
wavFile.Initialize2(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bobdata.wav",false,true);
try {
// Closing in finally releases the file even when the write throws; the byte count returned is only
// logged.
bytesWritten = wavFile.WriteBytes(buffer,(int) (0),(int) (subchunk2+44),0L);
} finally {
wavFile.Close();
}
anywheresoftware.b4a.keywords.Common.LogImpl("51179698","num of bytes written = " + BA.NumberToString(bytesWritten),0);
anywheresoftware.b4a.keywords.Common.LogImpl("51179700","save sound file done",0);
return "";
}
public static String getDeviceId(anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection refl = null;
String sdkver = "";
String id = "";
refl = new anywheresoftware.b4a.agraham.reflection.Reflection();
sdkver = BA.ObjectToString(refl.GetStaticField("android.os.Build$VERSION","SDK_INT"));
 // SDK_INT is read by reflection and compared as a number; below 9 the secure setting android_id
 // is used instead of the build serial.
 if (BA.ObjectToNumber(sdkver)<9) { 
id = anywheresoftware.b4a.phone.Phone.GetSettings("android_id");
}else {
id = BA.ObjectToString(refl.GetStaticField("android.os.Build","SERIAL"));
 // A serial of "unknown" in any letter case falls back to android_id, so the id is not the same
 // placeholder on every such device.
 if (id.toLowerCase().equals("unknown")) { 
id = anywheresoftware.b4a.phone.Phone.GetSettings("android_id");
}
;
}
;
anywheresoftware.b4a.keywords.Common.LogImpl("5786457","device id = " + id,0);
// Called only for its logged MAC address; its result is not kept, and the serial or android_id is
// returned.
getMacAddress(ba);
return id;
}
public static String getMacAddress(anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection refl = null;
String mac = "";
refl = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The reflection chain runs from the process context to the wifi system service, then to its
// connection info, then to getMacAddress; each step replaces Target with the previous call's
// result.
refl.Target = refl.GetContext(ba.processBA != null ? ba.processBA : ba);
refl.Target = refl.RunMethod2("getSystemService","wifi",BA.ObjectToString("java.lang.String"));
refl.Target = refl.RunMethod("getConnectionInfo");
mac = BA.ObjectToString(refl.RunMethod("getMacAddress"));
anywheresoftware.b4a.keywords.Common.LogImpl("5851976","device mac address = " + mac,0);
return mac;
}
// The license files are encrypted with the key bytes from main followed by the device id.
public static boolean checkLicense(anywheresoftware.b4a.BA ba) throws Exception{
String uid = "";
anywheresoftware.b4a.randomaccessfile.RandomAccessFile randomFileR = null;
long ticks_trial = 0L;
String datum = "";
long ticks_now = 0L;
double ticks_act = 0;
long trialDays = 0L;

// The decryption password is main's key bytes decoded as UTF-8 followed by the device id, so a
// license file decrypts only with the same key and device.
uid = anywheresoftware.b4a.keywords.Common.BytesToString(mostCurrent.mainModule.keyBytes,(int) (0),mostCurrent.mainModule.keyBytes.length,"UTF8");
uid = uid + getDeviceId(ba);


// A full license in bob.dat is checked first; a 10 day license in bob2.dat is consulted only when
// bob.dat is absent or holds the wrong tag.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bob.dat")==true) {

 anywheresoftware.b4a.keywords.Common.LogImpl("51376260","full license file exists",0);
randomFileR = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
randomFileR.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bob.dat",false);
// Reads one encrypted object from the current position of a freshly opened file, which is its
// start.
datum = BA.ObjectToString(randomFileR.ReadEncryptedObject(uid,randomFileR.CurrentPosition));
randomFileR.Close();

 // Any decrypted value other than the expected tag falls through to the 10 day license path.
 if (datum.equals(getExpectedLicenseTag(ba))== false) { 
 anywheresoftware.b4a.keywords.Common.LogImpl("51376267","invalid full license string",0);

 if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bob2.dat")==true) {

 anywheresoftware.b4a.keywords.Common.LogImpl("51376270","10 day license exists",0);
randomFileR = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
randomFileR.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bob2.dat",false);
datum = BA.ObjectToString(randomFileR.ReadEncryptedObject(uid,randomFileR.CurrentPosition));
randomFileR.Close();

  // A negative serverTicks in main is treated as having no server time, and the 10 day license is
  // rejected.
  if (mostCurrent.mainModule.serverTicks <0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your must be connected to the internet in order to validate the 10 Day license."),BA.ObjectToCharSequence("License Error"), ba);
 return denyAccess(ba);
}
;
 ticks_now = mostCurrent.mainModule.serverTicks;

try {

 ticks_trial = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(datum);
 anywheresoftware.b4a.keywords.Common.LogImpl("51376288","stored date ticks = " + BA.NumberToString(ticks_trial),0);
 anywheresoftware.b4a.keywords.Common.LogImpl("51376289","server date ticks = " + BA.NumberToString(ticks_now),0);
// Whole days elapsed since the stored date: 5 days 20 hours gives 5.83, which the long cast
// truncates to 5.
ticks_act = ticks_now-ticks_trial;
ticks_act = (ticks_act/(double)86400000);
trialDays = (long) (ticks_act);
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your 10 Day license has expired. Please purchae again to continue."),BA.ObjectToCharSequence("License Error"), ba);
 return denyAccess(ba);
}

try {

 anywheresoftware.b4a.keywords.Common.LogImpl("51376292","TrialDays used = " + BA.NumberToString(trialDays),0);
 // Accepts -1 through 11 whole days; truncation toward zero means up to just under 2 days before
 // the stored date still yields -1, and 12.5 days yields 12 and is rejected.
 if (trialDays>10+1 || trialDays <-1) { 
 anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your 10 Day license has expired. Please purchae again to continue."),BA.ObjectToCharSequence("License Error"), ba);
 return denyAccess(ba);
}else 
{
 anywheresoftware.b4a.keywords.Common.LogImpl("51376297","10 day license still valid",0);
return grantAccess(ba);
}
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your 10 Day license has expired. Please purchae again to continue."),BA.ObjectToCharSequence("License Error"), ba);
 return denyAccess(ba);
}
}else {

 // Reached when the full license tag is wrong and no 10 day file exists.
 anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("You must first purchase either a Lifetime License or 10 Day license to run your Wish."),BA.ObjectToCharSequence("License Error"), ba);
 return denyAccess(ba);
}
}else 
{
 anywheresoftware.b4a.keywords.Common.LogImpl("51376310","full license valid",0);
return grantAccess(ba);
}}else {

 // With no bob.dat, the same 10 day check runs on bob2.dat, without logging the stored and server
 // ticks.
 if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bob2.dat")==true) {
 anywheresoftware.b4a.keywords.Common.LogImpl("51376314","10 day license exists",0);
randomFileR = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
randomFileR.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bob2.dat",false);

datum = BA.ObjectToString(randomFileR.ReadEncryptedObject(uid,randomFileR.CurrentPosition));
randomFileR.Close();

  if (mostCurrent.mainModule.serverTicks <0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your must be connected to the internet in order to validate the 10 Day license."),BA.ObjectToCharSequence("License Error"), ba);
 return denyAccess(ba);
}
;
 ticks_now = mostCurrent.mainModule.serverTicks;

try {

// Same whole-day computation as in the bob.dat branch.
ticks_act = ticks_now-anywheresoftware.b4a.keywords.Common.DateTime.DateParse(datum);
ticks_act = (ticks_act/(double)86400000);
trialDays = (long) (ticks_act);
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your 10 Day license has expired. Please purchae again to continue."),BA.ObjectToCharSequence("License Error"), ba);
 return denyAccess(ba);
}

try {

 anywheresoftware.b4a.keywords.Common.LogImpl("51376332","TrialDays used = " + BA.NumberToString(trialDays),0);
 // Same accepted window of -1 through 11 days as the bob.dat branch.
 if (trialDays>10+1 || trialDays <-1) { 
 anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your 10 Day license has expired. Please purchae again to continue."),BA.ObjectToCharSequence("License Error"), ba);
 return denyAccess(ba);
}else 
{
 anywheresoftware.b4a.keywords.Common.LogImpl("51376337","10 day license still valid",0);
return grantAccess(ba);
}
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your 10 Day license has expired. Please purchae again to continue."),BA.ObjectToCharSequence("License Error"), ba);
 return denyAccess(ba);
}
}else {

 anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("You must first purchase either a Lifetime License or 10 Day license to run your Wish."),BA.ObjectToCharSequence("License Error"), ba);
 return denyAccess(ba);
}
}

}
public static String unzipWishArchives(anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4a.objects.collections.List files = null;
String entry = "";
ArchiverForB4A zf = null;
int n = 0;
boolean refused = false;

files = new anywheresoftware.b4a.objects.collections.List();
// Archives are taken from my_wishes under external storage, sorted ascending, and only names
// ending in lowercase ".zip" are handled.
files = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/my_wishes/");
files.Sort(true);
for (n = 0; n<= files.getSize()-1; n++){
 entry = BA.ObjectToString(files.Get(n));
 if (entry.endsWith(".zip")) { 

 // only unzip archives whose entries can be listed and all lie inside the target folder
 refused = false;
zf = new ArchiverForB4A();
try {
// Listing the entries first makes an unreadable or malformed archive raise an exception here,
// which marks it refused.
zf.ListZipEntries((ba.processBA == null ? ba : ba.processBA),anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/my_wishes/",entry);
// The entry check targets the external root because that is where AsyncUnZip extracts, not the
// my_wishes folder the zip is read from.
if (entriesStayInside(new java.io.File(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/my_wishes/",entry).getPath(),anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()) == false) {
refused = true;
}
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
refused = true;
}

 if (refused == false) { 

 // Extraction runs asynchronously and reports completion through events with the Updatez prefix,
 // so this method returns before any file is written.
 zf.AsyncUnZip((ba.processBA == null ? ba : ba.processBA),anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/my_wishes/",entry,anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Updatez");
}}
;
}
;
return "";
}
private static boolean entriesStayInside(String zipPath, String destDir) throws Exception{
// Canonicalising the destination resolves links and dot segments so it compares with canonical
// entry paths.
java.io.File base = new java.io.File(destDir).getCanonicalFile();
// The trailing separator stops a sibling such as /sdcard2 from passing as inside /sdcard.
String basePath = base.getPath().endsWith(java.io.File.separator) ? base.getPath() : base.getPath() + java.io.File.separator;
java.util.zip.ZipFile zip = new java.util.zip.ZipFile(zipPath);
try {
java.util.Enumeration<? extends java.util.zip.ZipEntry> en = zip.entries();
while (en.hasMoreElements()) {
// Each entry name is resolved against the base and canonicalised: "../x" resolves to the base's
// parent and fails the check, while "wish/a.txt" stays inside.
java.io.File target = new java.io.File(base, en.nextElement().getName()).getCanonicalFile();
// An entry that resolves to the base folder itself is allowed; anything else must lie below it.
if (!target.equals(base) && !target.getPath().startsWith(basePath)) {
return false;
}
}
} finally {
// The zip is closed even on the early false return or an exception.
zip.close();
}
return true;
}
// Sums 19 times the value of each letter or digit in the key; other characters are ignored.
public static long computeKeyValue(anywheresoftware.b4a.BA ba,String key1) throws Exception{
long keyvalue = 0L;
int n = 0;
String digit = "";
int digitNumber = 0;
keyvalue = 0;
 // An empty key returns 0; each character is upper-cased before lookup, so lower-case letters
 // count the same as capitals.
 for (n = 0; n<= key1.length()-1; n++){
 digit = key1.substring(n,n+1).toUpperCase();
 // switchObjectToInt gives the position in the list: letters A..Z are 0..25 and digits "0".."9"
 // are 26..35.
 switch (BA.switchObjectToInt(digit,"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","0","1","2","3","4","5","6","7","8","9")) {
// Letter index k maps to k+1 and digit d (index 26+d) maps to d, so "1" and "A" both count 1.
case 0:
case 27:
{
digitNumber = 1;
break;
}
case 1:
case 28:
{
digitNumber = 2;
break;
}
case 2:
case 29:
{
digitNumber = 3;
break;
}
case 3:
case 30:
{
digitNumber = 4;
break;
}
case 4:
case 31:
{
digitNumber = 5;
break;
}
case 5:
case 32:
{
digitNumber = 6;
break;
}
case 6:
case 33:
{
digitNumber = 7;
break;
}
case 7:
case 34:
{
digitNumber = 8;
break;
}
case 8:
case 35:
{
digitNumber = 9;
break;
}
case 9:
{
digitNumber = 10;
break;
}
case 10:
{
digitNumber = 11;
break;
}
case 11:
{
digitNumber = 12;
break;
}
case 12:
{
digitNumber = 13;
break;
}
case 13:
{
digitNumber = 14;
break;
}
case 14:
{
digitNumber = 15;
break;
}
case 15:
{
digitNumber = 16;
break;
}
case 16:
{
digitNumber = 17;
break;
}
case 17:
{
digitNumber = 18;
break;
}
case 18:
{
digitNumber = 19;
break;
}
case 19:
{
digitNumber = 20;
break;
}
case 20:
{
digitNumber = 21;
break;
}
case 21:
{
digitNumber = 22;
break;
}
case 22:
{
digitNumber = 23;
break;
}
case 23:
{
digitNumber = 24;
break;
}
case 24:
{
digitNumber = 25;
break;
}
case 25:
{
digitNumber = 26;
break;
}
// The digit "0" adds nothing but is still a recognised character.
case 26:
{
digitNumber = 0;
break;
}
default:
{
// 99 marks any character outside A-Z and 0-9 so that it is skipped below.
digitNumber = 99;
break;
}
};
 if (digitNumber!=99) { 
// Example: "A1b" gives 1, 1 and 2, a sum of 4, so the key value is 76.
keyvalue = (long) (keyvalue+digitNumber*19);
}
;
}
;
return keyvalue;
}
}
