/*
 * Gets network time with a single SNTP exchange over UDP and keeps the result so callers can read
 * a corrected clock afterwards. UpdateOffsets builds a 48-byte request stamped with the local
 * time, sends it, and waits for the reply. It then decodes three server timestamps with
 * ReadNtpTimestamp and ReadNtpInt and stores the offset-corrected server time, the local time of
 * the reply, and the round-trip delay in fields. GetNetworkTime adds the time elapsed since that
 * reply, so Initialize and a finished UpdateOffsets must come first.
 */
package zalretra.LawOfAttractionEngine;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class sntp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance to initialize fills it, and
     * later instances pass it to their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs,"zalretra.LawOfAttractionEngine.sntp");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        // In shell mode, class_globals is called by reflection; otherwise it is raised as an
        // event. Either way the epoch offset is set before any timestamp math.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", zalretra.LawOfAttractionEngine.sntp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * Two-step state machine: state 0 sends the request and suspends, and state 1 runs when the
  * packet arrives with it in result[0].
  */
 public static class ResumableSub_UpdateOffsets extends BA.ResumableSub {
       public ResumableSub_UpdateOffsets(zalretra.LawOfAttractionEngine.sntp parent) {
           this.parent = parent;
       }

       zalretra.LawOfAttractionEngine.sntp parent;
       anywheresoftware.b4a.objects.SocketWrapper.UDPSocket _us = null;
       byte[] _requestdata = null;
       anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
       long _time = 0L;
       long _seconds = 0L;
       long _milliseconds = 0L;
       long _fraction = 0L;
       anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet = null;
       long _responsetime = 0L;
       long _originatetime = 0L;
       long _receivetime = 0L;
       long _transmittime = 0L;
       long _clockoffset = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{
switch (state) {
    case -1:
        break;

    case 0:
this.state = -1;
_us = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket();
// The "us" event prefix routes incoming packets to us_packetarrived, which the Wait For below
// listens on.
_us.Initialize(ba,"us",(int) (0),(int) (8192));
_requestdata = new byte[(int) (48)];
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf.Initialize3(_requestdata,anywheresoftware.b4a.keywords.Common.False);
_time = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_seconds = 0L;
_milliseconds = 0L;
_fraction = 0L;
_seconds = (long) (_time/(double)1000);
// Splits local milliseconds into whole seconds and a remainder, e.g. time 5123 gives seconds 5 and
// milliseconds 123.
_milliseconds = (long) (_time-_seconds*1000);
_seconds = (long) (_seconds+parent._offset_1900_to_1970);
// Request header: no leap warning, version 3, client mode
_raf.WriteByte(BA.numberCast(byte.class, (0x1b&0xff)),(long) (0));
// Transmit timestamp: seconds since 1900 followed by the 32-bit fraction
_raf.WriteInt((int) (_seconds),(long) (40));
// Scales milliseconds to a 32-bit fraction (about 2^32/1000 per ms). Only the low 32 bits are
// written, so values above the int range still give the right bytes.
_fraction = (long) (_milliseconds*4294967);
_raf.WriteInt((int) (_fraction),_raf.CurrentPosition);
// Overwrites the last byte of the fraction just written at 44..47 with a random value.
_raf.WriteByte(BA.numberCast(byte.class, anywheresoftware.b4a.keywords.Common.Rnd((int) (0),(int) (256))),(long) (47));
_packet = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_packet.Initialize(_requestdata,BA.ObjectToString("0.pool.ntp.org"),(int) (123));
_us.Send(_packet);
// Suspends here; the method returns, and resume is called again with state 1 once a packet
// arrives.
anywheresoftware.b4a.keywords.Common.WaitFor("us_packetarrived", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_packet = (anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket) result[0];
_raf.Initialize3(_packet.getData(),anywheresoftware.b4a.keywords.Common.False);
_responsetime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_originatetime = 0L;
_receivetime = 0L;
_transmittime = 0L;
_clockoffset = 0L;
// Offset 24 holds the server's copy of our transmit timestamp, so originateTime matches the local
// value sent.
_originatetime = parent._readntptimestamp(_raf,(int) (24));
_receivetime = parent._readntptimestamp(_raf,(int) (32));
_transmittime = parent._readntptimestamp(_raf,(int) (40));
parent.roundTripDelay = (long) ((_responsetime-_time));
// Standard SNTP offset, e.g. sent 1000, server receive 1600, server transmit 1610, reply 1020
// gives ((600)+1610-1020)/2 = 595, so serverTimeMillis becomes 1615.
_clockoffset = (long) (((_receivetime-_originatetime)+_transmittime-_responsetime)/(double)2);
parent.serverTimeMillis = (long) ((_responsetime+_clockoffset));
parent.syncLocalTime = _responsetime;
_us.Close();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,true);
return;
}
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);}
}
/**
 * Starts the exchange and returns a wrapper that completes with true once the reply is handled.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _updateoffsets() throws Exception{
ResumableSub_UpdateOffsets rsub = new ResumableSub_UpdateOffsets(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public anywheresoftware.b4a.keywords.Common __c = null;
public long _offset_1900_to_1970 = 0L;
public long serverTimeMillis = 0L;
public long roundTripDelay = 0L;
public long syncLocalTime = 0L;
public zalretra.LawOfAttractionEngine.main _main = null;
public zalretra.LawOfAttractionEngine.trendhelp _trendhelp = null;
public zalretra.LawOfAttractionEngine.utils _utils = null;
public zalretra.LawOfAttractionEngine.sugarshot _sugarshot = null;
public zalretra.LawOfAttractionEngine.editbox _editbox = null;
public zalretra.LawOfAttractionEngine.filechooser _filechooser = null;
public zalretra.LawOfAttractionEngine.scale _scale = null;
public zalretra.LawOfAttractionEngine.buyhealing _buyhealing = null;
public zalretra.LawOfAttractionEngine.deletewish _deletewish = null;
public String  _class_globals() throws Exception{
// Seconds between the NTP epoch (1900) and the Unix epoch (1970)
_offset_1900_to_1970 = 2208988800L;
serverTimeMillis = 0L;
roundTripDelay = 0L;
syncLocalTime = 0L;
return "";
}
public long  _getnetworktime() throws Exception{
// A zero value means no reply has been handled yet, so the local clock is returned unchanged.
if (serverTimeMillis==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("59961474","Time not available.",0);
return anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 }
// Server time at the last sync plus the local time elapsed since then.
return (long) ((serverTimeMillis+anywheresoftware.b4a.keywords.Common.DateTime.getNow()-syncLocalTime));
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
// Reads a big-endian unsigned 32-bit value at the given position.
public long  _readntpint(anywheresoftware.b4a.randomaccessfile.RandomAccessFile _buf,int _parbytepos) throws Exception{
byte[] _bytes = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _convbuff = null;
// The 4 bytes go into the low half of a zeroed 8-byte buffer, so the big-endian ReadLong yields an
// unsigned value, e.g. FF FF FF FF reads as 4294967295 rather than -1.
_bytes = new byte[(int) (8)];
_buf.ReadBytes(_bytes,(int) (4),(int) (4),_parbytepos);
_convbuff = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_convbuff.Initialize3(_bytes,anywheresoftware.b4a.keywords.Common.False);
return _convbuff.ReadLong((long) (0));
}
// Converts an NTP timestamp (seconds since 1900 plus a 32-bit fraction) to Unix milliseconds.
public long  _readntptimestamp(anywheresoftware.b4a.randomaccessfile.RandomAccessFile _buf,int _parbytepos) throws Exception{
long _seconds = 0L;
long _fraction = 0L;
_seconds = _readntpint(_buf,_parbytepos);
_fraction = _readntpint(_buf,(int) (_parbytepos+4));
double _secondsmillis = (_seconds-_offset_1900_to_1970)*1000L;
// E.g. seconds 2208988801 and fraction 2147483648 give 1*1000 + 2147483648*1000/2^32 = 1500 ms.
return (long) (_secondsmillis+(_fraction*1000L)/4.294967296E9);
}
// Event target for the Wait For in UpdateOffsets.
public void  _us_packetarrived(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args)  throws Exception{


		// Every sub name gets SubNotFound after the sender is recorded.
		BA.senderHolder.set(sender);

		return BA.SubDelegator.SubNotFound;
	}
}
