/*
 * Splits a text command into 20-byte packets and rebuilds a command from a run of such packets,
 * with a small demo in main. sendBleCommandByte encodes the text as UTF-8 and writes a first
 * packet holding a header, a two-byte little-endian length and up to 17 bytes. It then writes
 * continuation packets of a header and up to 19 bytes, each a fresh array added to a list.
 * receiveBleCmd reads one array holding packets back to back, takes the length from the first
 * packet, recomputes the same fragment count and copies each chunk found after the header it
 * expects. Header bytes carry the packet kind in the upper nibble (0x0 lone, 0x3 first of several,
 * 0x2 middle, 0x1 last) and a sequence number from 1 to 15 in the lower nibble, so both methods
 * must keep the same layout and sequence rules.
 */
package by.melvono.blemodule;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainTest {
    /**
     * Every packet array the sender builds is allocated at this size, so the unused tail of a
     * short packet stays zero.
     */
    public static final int ATT_DATA_MTU = 20;
    /**
     * 20 minus one header byte and two length bytes.
     */
    public static final int ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE = 17;
    /**
     * 20 minus the one header byte; both methods also declare their own local 19 rather than
     * reading this constant.
     */
    public static final int ATT_CONTINUOUS_PACKET_MAX_CMD_DATA_SIZE = 19;

    /**
     * Splits _bleCmd into 20-byte packets and returns them in send order. The first packet holds a
     * header, a 2-byte length and up to 17 bytes; each later packet holds a header and up to 19
     * bytes. Lengths and offsets count bytes of the UTF-8 encoding of _bleCmd.
     */
    public static List sendBleCommandByte(String _bleCmd) {
        List retList = null;

        // The length field, the fragment count and every copy offset use this byte count, so a
        // character that encodes to several bytes takes several slots.
        final byte[] bleCmdBytes = _bleCmd.getBytes(StandardCharsets.UTF_8);
        final int CMD_BYTES_TOTAL_LEN = bleCmdBytes.length;
        byte[] bleCmdByteArray = new byte[ATT_DATA_MTU];

        // fragCnt starts at 1 and remainderLen at the whole length, which is what a command under
        // 17 bytes keeps, since the branch below is then skipped.
        int fragCnt = 1;
        int remainderLen = CMD_BYTES_TOTAL_LEN;
        int firstPacketDataLen = ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE;
        final int CONTINUOUS_PACKET_DATA_MAX_LEN = 19;
        byte bleHeaderBit = 0;
        byte headerOfFirstPacket = 0x01;
        byte headerOfContinuousPacket = 0x11;

        retList = new ArrayList();

        // At 17 bytes or more the first packet is full; exactly 17 leaves nothing over and stays a
        // single packet.
        if (CMD_BYTES_TOTAL_LEN >= ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE) {
            remainderLen = CMD_BYTES_TOTAL_LEN - ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE;
            if (0 == remainderLen) {
                fragCnt = 1;
            } else {
                // Example: 60 bytes leave 43 after the first packet. 43 / 19 = 2 full continuation
                // packets with 5 left over, so fragCnt is 4 (17 + 19 + 19 + 5). When the remainder
                // divides evenly, remainderLen ends at 0 and the last packet carries a full 19.
                fragCnt = remainderLen / CONTINUOUS_PACKET_DATA_MAX_LEN + 1;
                // From here on remainderLen is the size of the short last packet, or 0 when the
                // last packet is a full 19.
                remainderLen = remainderLen % CONTINUOUS_PACKET_DATA_MAX_LEN;
                if (0 != remainderLen) {
                    fragCnt += 1;
                }
            }
        }

        // For the 33-byte command in main: 33 - 17 = 16, 16 / 19 = 0 gives fragCnt 1, and the
        // leftover 16 raises it to 2, printing fragCnt 2 and remainderLen 16.
        System.out.println(String.format("fragCnt: %d, remainderLen: %d\n", fragCnt, remainderLen));

        // The first packet is sequence 1; each continuation increments this before writing its
        // header.
        int nPacketSeqNo = 1;

        // Header byte: upper nibble is the packet type, lower nibble the sequence number
        if (1 == fragCnt) {
            // Under 17 bytes, remainderLen still equals the full length, so the single packet
            // carries all of it. At exactly 17, remainderLen is 0 and the packet carries 17.
            if (0 == remainderLen) {
                bleHeaderBit = headerOfFirstPacket;
            } else {
                firstPacketDataLen = remainderLen;
                bleHeaderBit = headerOfFirstPacket;
            }
        } else {
            // Several packets: 0x01 keeps its low nibble and gets type 0x3, giving 0x31.
            bleHeaderBit = headerOfFirstPacket;
            bleHeaderBit &= 0x0F;
            bleHeaderBit |= 0x30;
        }

        // The first packet's sequence number is always 1: masking keeps the type nibble, so the
        // header ends as 0x01 for a lone packet or 0x31 for the first of several.
        final byte BLE_SEQ_NO_MAX_VALUE = 0x01;
        bleHeaderBit &= 0xF0;
        bleHeaderBit |= (BLE_SEQ_NO_MAX_VALUE & 0x0F);
        bleCmdByteArray[0] = bleHeaderBit;

        // Fill the length data
        int packetIdx = 1;  int payloadHeaderIdx = 0;
        // Total length in bytes, low byte first. Only the low 16 bits are sent.
        bleCmdByteArray[packetIdx++] = (byte) (CMD_BYTES_TOTAL_LEN & 0x00FF);
        // High byte of the length; 33 gives 0x21 then 0x00.
        bleCmdByteArray[packetIdx++] = (byte) ((CMD_BYTES_TOTAL_LEN >> 8) & 0x00FF);
        // Copies bytes 0 to firstPacketDataLen - 1; packetIdx then points past the data, so it
        // equals the used length (3 + 17 = 20 for a full first packet).
        System.arraycopy(bleCmdBytes, 0,
                bleCmdByteArray, packetIdx, firstPacketDataLen);
        packetIdx += firstPacketDataLen;

        int loopCnt = 0;
        printOutByteArray( String.format("No. %d, seqNo: 0x%02X packet, Len: %d",
                ++loopCnt, bleCmdByteArray[payloadHeaderIdx], packetIdx), bleCmdByteArray, packetIdx);

        // A new array is allocated for each later packet, so this one is not overwritten once it
        // is in the list.
        retList.add(bleCmdByteArray);

        // Counts the bytes of _bleCmd already packed; the next copy starts here.
        int nBleCmdDealtLen = firstPacketDataLen;
        // loopIdx numbers packets from 2, the first continuation, up to fragCnt inclusive; the
        // loop does not run when fragCnt is 1.
        int loopIdx = 2;
        while (fragCnt >= loopIdx) {
            bleCmdByteArray = new byte[ATT_DATA_MTU];
            packetIdx = 0;
            // The last packet gets type 0x1 and carries remainderLen bytes, or a full 19 when the
            // leftover divided evenly.
            if (loopIdx == fragCnt) {
                bleHeaderBit = headerOfContinuousPacket;
                if (0 != remainderLen) {
                    firstPacketDataLen = remainderLen;
                } else {
                    firstPacketDataLen = CONTINUOUS_PACKET_DATA_MAX_LEN;
                }
            } else {
                // Middle packets: 0x11 & 0x0F = 0x01, then | 0x20 gives type 0x2, each carrying a
                // full 19 bytes.
                bleHeaderBit = headerOfContinuousPacket;
                bleHeaderBit &= 0x0F;
                bleHeaderBit |= 0x20;
                firstPacketDataLen = CONTINUOUS_PACKET_DATA_MAX_LEN;
            }

            // Sequence numbers run 1 to 15 and never 0: when the count reaches 16 its low nibble
            // is 0 and it resets to 1, so the 16th packet is numbered 1 again.
            nPacketSeqNo++;
            final int nSeqNoLimit = 0x0F;
            if (0 == (nPacketSeqNo & nSeqNoLimit)) {
                nPacketSeqNo = 1;
            }
            nPacketSeqNo &= 0x0F;
            // Clears the low nibble left by the type constant before adding the sequence number;
            // for the second packet of the 33-byte example, 0x11 becomes 0x10 | 2 = 0x12.
            bleHeaderBit &= 0x0F0;
            bleHeaderBit |= (nPacketSeqNo & 0x0F);
            bleCmdByteArray[payloadHeaderIdx] = bleHeaderBit;

            // The pre-increment sets packetIdx to 1, so data starts right after the header and
            // packetIdx + firstPacketDataLen is the used length that is printed.
            System.arraycopy(bleCmdBytes, nBleCmdDealtLen,
                    bleCmdByteArray, ++packetIdx,
                    firstPacketDataLen);
            printOutByteArray( String.format("No. %d, seqNo: 0x%02X packet, Len: %d",
                    ++loopCnt, bleCmdByteArray[payloadHeaderIdx], packetIdx+firstPacketDataLen), bleCmdByteArray,
                    packetIdx+firstPacketDataLen);
            retList.add(bleCmdByteArray);
            // Moves the source offset past the bytes just packed, so the next copy continues where
            // this one ended.
            nBleCmdDealtLen += firstPacketDataLen;
            loopIdx++;
        }

        // The list holds fragCnt arrays of 20 bytes each, in send order; the 33-byte example
        // yields two.
        return retList;
    }

    /**
     * Rebuilds a command from _inBleCmd, which holds packets back to back as sendBleCommandByte
     * lays them out, and returns the bytes decoded as UTF-8. It returns an empty string when fewer
     * than the announced number of bytes could be gathered. Headers are found by value, not at
     * fixed 20-byte strides.
     */
    public static String receiveBleCmd(final byte[] _inBleCmd) {
        final int CONTINUOUS_PACKET_DATA_MAX_LEN = 19;
        String cmdStr = "";
        // Without a recognized first packet header, index 0 is taken as the header
        int buffIdx = 1;
        final int inBleCmdFullLen = _inBleCmd.length;
        // The first byte equal to 0x31 or 0x01 marks the first packet, and the length is read from
        // the two bytes right after it.
        for (int i = 0; i < inBleCmdFullLen; i++) {
            if (_inBleCmd[i] == 0x31 || _inBleCmd[i] == 0x01) {
                buffIdx = i + 1;
                break;
            }
        }
        // Little-endian 16-bit length; & 0x00FF stops bytes above 0x7F from sign-extending into
        // negative values.
        int cmdDataLen = _inBleCmd[buffIdx++] & 0x00FF;
        cmdDataLen |= ((_inBleCmd[buffIdx++] & 0x00FF) << 8);

        // Same fragment arithmetic as the sender, so fragCnt and remainderLen (last packet size, 0
        // when full) match what it produced for this length.
        int fragCnt = 1;
        int remainderLen = cmdDataLen;
        int firstPacketDataLen = ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE;
        if (cmdDataLen >= ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE) {
            remainderLen = cmdDataLen - ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE;
            if (0 == remainderLen) {
                fragCnt = 1;
            } else {
                fragCnt = remainderLen / CONTINUOUS_PACKET_DATA_MAX_LEN + 1;
                remainderLen = remainderLen % CONTINUOUS_PACKET_DATA_MAX_LEN;
                if (0 != remainderLen) {
                    fragCnt += 1;
                }
            }
        }
        System.out.println(String.format("fragCnt: %d, cmdDataSize: %d\n", fragCnt, cmdDataLen));

        // Sized from the announced length; its content is only decoded when every slot has been
        // filled.
        byte[] outDataBuff = new byte[cmdDataLen];
        Arrays.fill(outDataBuff, (byte) 0);
        byte continuousPacketDataHeaderBit = 0x10;

        // A command under 17 bytes fits in the first packet, so only that many bytes are copied.
        if (cmdDataLen < ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE) {
            firstPacketDataLen = cmdDataLen;
        }
        System.arraycopy(_inBleCmd, buffIdx, outDataBuff, 0, firstPacketDataLen);

        final byte BLE_SEQ_NO_MAX_VALUE = 0x01;
        // The sequence restarts at 1 on each call, matching the sender's first packet.
        int nPacketSeqNo = BLE_SEQ_NO_MAX_VALUE;
        int loopIdx = 1;
        int dataSize = firstPacketDataLen;

        // buffIdx now points just past the first packet's data, where the next header should be: i
        // + 20 when the first header sits at i and 17 bytes follow.
        buffIdx += firstPacketDataLen;
        // The loop is bounded by the input length and the command length, not by fragCnt.
        while (buffIdx < inBleCmdFullLen && dataSize < cmdDataLen) {
            loopIdx++;
            // Same wrap as the sender: after 15 the count reaches 16 and resets to 1.
            nPacketSeqNo++;
            final int nSeqNoLimit = 0x0F;
            if (0 == (nPacketSeqNo & nSeqNoLimit)) {
                nPacketSeqNo = BLE_SEQ_NO_MAX_VALUE;
            }
            byte searchPatternByte = 0;
            // The last packet is expected as 0x1N and the others as 0x2N; the second of two
            // packets is expected as 0x12.
            if (loopIdx == fragCnt) {
                searchPatternByte = continuousPacketDataHeaderBit;
            } else {
                searchPatternByte = 0x20;
            }
            // Skips forward to the first byte equal to the expected header; when none is found
            // buffIdx is left unchanged and the byte there is treated as the header.
            for (int k = buffIdx; k < inBleCmdFullLen; k++) {
                searchPatternByte |= (nPacketSeqNo & 0x0F);
                if (_inBleCmd[k] == searchPatternByte) {
                    buffIdx = k;
                    break;
                }
            }

            // Same chunk sizes as the sender: the leftover or a full 19 for the last packet, 19
            // for the others.
            if (loopIdx == fragCnt) {
                if (0 != remainderLen) {
                    firstPacketDataLen = remainderLen;
                } else {
                    firstPacketDataLen = CONTINUOUS_PACKET_DATA_MAX_LEN;
                }
            } else {
                firstPacketDataLen = CONTINUOUS_PACKET_DATA_MAX_LEN;
            }

            // The data would fill buffIdx + 1 through buffIdx + firstPacketDataLen, so that last
            // index must be below inBleCmdFullLen; otherwise the loop stops with dataSize short.
            if (buffIdx+firstPacketDataLen >= inBleCmdFullLen) {
                break;
            }

            // Steps past the header byte to the start of the data.
            buffIdx++;
            System.arraycopy(_inBleCmd, buffIdx, outDataBuff, dataSize,
                    firstPacketDataLen);
            dataSize += firstPacketDataLen;
            buffIdx += firstPacketDataLen;
        }

        // Only a buffer filled to the announced length becomes a string; truncated input returns
        // "".
        if (dataSize == cmdDataLen) {
            cmdStr = new String(outDataBuff, StandardCharsets.UTF_8);
        }

        return cmdStr;
    }

    /**
     * Prints a sample command, traces its packets through sendBleCommandByte, then passes a fixed
     * byte array to receiveBleCmd.
     */
    public static void main(String[] args) {
        final String cmdStr = "{ \"cmd\": 2, \"tenant_id\": \"TCAC\" }";
        // Len counts chars; for this ASCII literal it equals the 33-byte UTF-8 count the sender
        // uses.
        System.out.println(new StringBuilder().append("bleCmdStr: ").append(cmdStr)
                .append(" , Len: ").append(cmdStr.length()).toString());
        String aStr = "{ \"cmd\": 2, \"tenant_id\": \"TCAC\" }";
        // getBytes() uses the platform default charset, unlike the UTF-8 encoding in the sender.
        printOutByteArray("aStr", aStr.getBytes(), aStr.length());
        System.out.print("\n");
        // Yields two packets: header 0x31 with length bytes 0x21 0x00 and 17 bytes, then header
        // 0x12 with the last 16.
        sendBleCommandByte(aStr);
        byte[] inBleCmd = {(byte) 0x31,(byte)0xd7,(byte)0x01,(byte)0x7b,(byte)0x0a,(byte)0x09,(byte)0x22,
                (byte)0x73,(byte)0x74,(byte)0x22,(byte)0x3a,(byte)0x09,(byte)0x22,(byte)0x6f,(byte)0x6b,(byte)0x22,
                (byte)0x2c,(byte)0x0a,(byte)0x09,(byte)0x22,(byte)0x22,(byte)0x69,(byte)0x64,(byte)0x22,(byte)0x3a,
                (byte)0x09,(byte)0x22,(byte)0x30,(byte)0x30,(byte)0x45,(byte)0x30,(byte)0x34,(byte)0x43,(byte)0x41,
                (byte)0x32,(byte)0x44,(byte)0x36,(byte)0x39,(byte)0x30,(byte)0x22,(byte)0x23,(byte)0x2c,(byte)0x0a,
                (byte)0x09,(byte)0x22,(byte)0x70,(byte)0x69,(byte)0x64,(byte)0x22,(byte)0x3a,(byte)0x09,(byte)0x22,
                (byte)0x54,(byte)0x43,(byte)0x41,(byte)0x43,(byte)0x22,(byte)0x2c,(byte)0x0a,(byte)0x09,(byte)0x24,
                (byte)0x22,(byte)0x6f,(byte)0x6f,(byte)0x62,(byte)0x22,(byte)0x3a,(byte)0x09,(byte)0x74,(byte)0x72,
                (byte)0x75,(byte)0x65,(byte)0x2c,(byte)0x0a,(byte)0x09,(byte)0x22,(byte)0x74,(byte)0x65,(byte)0x78,
                (byte)0x74,(byte)0x25,(byte)0x22,(byte)0x3a,(byte)0x09,(byte)0x22,(byte)0x54,(byte)0x68,(byte)0x69,
                (byte)0x73,(byte)0x20,(byte)0x69,(byte)0x73,(byte)0x20,(byte)0x61,(byte)0x6e,(byte)0x20,(byte)0x65,
                (byte)0x78,(byte)0x61,(byte)0x6d,(byte)0x26,(byte)0x70,(byte)0x6c,(byte)0x65,(byte)0x20,(byte)0x6f,
                (byte)0x66,(byte)0x20,(byte)0x73,(byte)0x6f,(byte)0x6d,(byte)0x65,(byte)0x20,(byte)0x74,(byte)0x65,
                (byte)0x78,(byte)0x74,(byte)0x73,(byte)0x22,(byte)0x2c,(byte)0x27,(byte)0x0a,(byte)0x09,(byte)0x22,
                (byte)0x6e,(byte)0x6f,(byte)0x6e,(byte)0x63,(byte)0x65,(byte)0x22,(byte)0x3a,(byte)0x09,(byte)0x22,
                (byte)0x50,(byte)0x4e,(byte)0x70,(byte)0x4a,(byte)0x75,(byte)0x71,(byte)0x4b,(byte)0x28,(byte)0x5a,
                (byte)0x42,(byte)0x4b,(byte)0x43,(byte)0x6a,(byte)0x74,(byte)0x31,(byte)0x34,(byte)0x55,(byte)0x61,
                (byte)0x67,(byte)0x61,(byte)0x58,(byte)0x6f,(byte)0x43,(byte)0x53,(byte)0x4d,(byte)0x4a,(byte)0x38,
                (byte)0x29,(byte)0x6b,(byte)0x62,(byte)0x54,(byte)0x30,(byte)0x50,(byte)0x50,(byte)0x4c,(byte)0x7a,
                (byte)0x6a,(byte)0x63,(byte)0x69,(byte)0x38,(byte)0x63,(byte)0x68,(byte)0x54,(byte)0x58,(byte)0x59,
                (byte)0x44,(byte)0x51,(byte)0x2a,(byte)0x68,(byte)0x49,(byte)0x41,(byte)0x56,(byte)0x62,(byte)0x67,
                (byte)0x41,(byte)0x78,(byte)0x62,(byte)0x51,(byte)0x52,(byte)0x36,(byte)0x6f,(byte)0x66,(byte)0x46,
                (byte)0x75,(byte)0x61,(byte)0x4d,(byte)0x57,(byte)0x2b,(byte)0x54,(byte)0x4d,(byte)0x42,(byte)0x4b,
                (byte)0x6a,(byte)0x5a,(byte)0x79,(byte)0x74,(byte)0x56,(byte)0x62,(byte)0x55,(byte)0x34,(byte)0x6a,
                (byte)0x55,(byte)0x67,(byte)0x63,(byte)0x45,(byte)0x79,(byte)0x65,(byte)0x2c,(byte)0x2b,(byte)0x4e,
                (byte)0x53,(byte)0x76,(byte)0x6f,(byte)0x6d,(byte)0x52,(byte)0x4b,(byte)0x6d,(byte)0x61,(byte)0x41,
                (byte)0x42,(byte)0x37,(byte)0x5a,(byte)0x65,(byte)0x6d,(byte)0x76,(byte)0x74,(byte)0x67,(byte)0x2d,
                (byte)0x78,(byte)0x2f,(byte)0x34,(byte)0x74,(byte)0x41,(byte)0x62,(byte)0x64,(byte)0x42,(byte)0x54,
                (byte)0x53,(byte)0x74,(byte)0x42,(byte)0x58,(byte)0x57,(byte)0x42,(byte)0x70,(byte)0x75,(byte)0x71,
                (byte)0x58,(byte)0x2e,(byte)0x31,(byte)0x75,(byte)0x2b,(byte)0x6c,(byte)0x79,(byte)0x51,(byte)0x4e,
                (byte)0x34,(byte)0x69,(byte)0x79,(byte)0x4a,(byte)0x39,(byte)0x35,(byte)0x53,(byte)0x6c,(byte)0x4d,
                (byte)0x4d,(byte)0x52,(byte)0x6a,(byte)0x2f,(byte)0x61,(byte)0x36,(byte)0x77,(byte)0x6e,(byte)0x6a,
                (byte)0x72,(byte)0x35,(byte)0x56,(byte)0x2b,(byte)0x68,(byte)0x2f,(byte)0x58,(byte)0x32,(byte)0x67,
                (byte)0x38,(byte)0x37,(byte)0x76,(byte)0x6c,(byte)0x65,(byte)0x21,(byte)0x4f,(byte)0x69,(byte)0x51,
                (byte)0x48,(byte)0x36,(byte)0x34,(byte)0x58,(byte)0x62,(byte)0x33,(byte)0x44,(byte)0x43,(byte)0x4a,
                (byte)0x59,(byte)0x74,(byte)0x51,(byte)0x38,(byte)0x4c,(byte)0x5a,(byte)0x53,(byte)0x22,(byte)0x53,
                (byte)0x30,(byte)0x66,(byte)0x6a,(byte)0x47,(byte)0x69,(byte)0x67,(byte)0x63,(byte)0x5a,(byte)0x58,
                (byte)0x38,(byte)0x7a,(byte)0x53,(byte)0x32,(byte)0x43,(byte)0x6b,(byte)0x4a,(byte)0x66,(byte)0x41,
                (byte)0x23,(byte)0x79,(byte)0x46,(byte)0x30,(byte)0x4c,(byte)0x73,(byte)0x75,(byte)0x55,(byte)0x37,
                (byte)0x72,(byte)0x41,(byte)0x4b,(byte)0x59,(byte)0x31,(byte)0x32,(byte)0x63,(byte)0x66,(byte)0x34,
                (byte)0x53,(byte)0x50,(byte)0x24,(byte)0x52,(byte)0x57,(byte)0x30,(byte)0x75,(byte)0x2f,(byte)0x61,
                (byte)0x36,(byte)0x6e,(byte)0x61,(byte)0x38,(byte)0x2b,(byte)0x4f,(byte)0x36,(byte)0x58,(byte)0x4c,
                (byte)0x56,(byte)0x2b,(byte)0x53,(byte)0x4b,(byte)0x25,(byte)0x4c,(byte)0x54,(byte)0x2f,(byte)0x67,
                (byte)0x73,(byte)0x55,(byte)0x6e,(byte)0x5a,(byte)0x6f,(byte)0x33,(byte)0x68,(byte)0x79,(byte)0x5a,
                (byte)0x72,(byte)0x63,(byte)0x6e,(byte)0x46,(byte)0x44,(byte)0x42,(byte)0x26,(byte)0x7a,(byte)0x33,
                (byte)0x6d,(byte)0x49,(byte)0x34,(byte)0x44,(byte)0x51,(byte)0x76,(byte)0x78,(byte)0x4f,(byte)0x77,
                (byte)0x48,(byte)0x2b,(byte)0x58,(byte)0x79,(byte)0x41,(byte)0x33,(byte)0x68,(byte)0x43,(byte)0x27,
                (byte)0x44,(byte)0x72,(byte)0x6a,(byte)0x43,(byte)0x6d,(byte)0x4c,(byte)0x6b,(byte)0x33,(byte)0x45,
                (byte)0x41,(byte)0x63,(byte)0x67,(byte)0x39,(byte)0x5a,(byte)0x74,(byte)0x4f,(byte)0x2f,(byte)0x76,
                (byte)0x39,(byte)0x28,(byte)0x2b,(byte)0x67,(byte)0x6d,(byte)0x38,(byte)0x31,(byte)0x56,(byte)0x56,
                (byte)0x53,(byte)0x68,(byte)0x70,(byte)0x4d,(byte)0x44,(byte)0x37,(byte)0x46,(byte)0x55,(byte)0x57,
                (byte)0x57,(byte)0x4c,(byte)0x30,(byte)0x29,(byte)0x39,(byte)0x6e,(byte)0x45,(byte)0x35,(byte)0x78,
                (byte)0x74,(byte)0x42,(byte)0x6e,(byte)0x30,(byte)0x51,(byte)0x51,(byte)0x66,(byte)0x36,(byte)0x76,
                (byte)0x37,(byte)0x5a,(byte)0x74,(byte)0x48,(byte)0x57,(byte)0x1a,(byte)0x33,(byte)0x62,(byte)0x30,
                (byte)0x35,(byte)0x51,(byte)0x43,(byte)0x7a,(byte)0x6b,(byte)0x47,(byte)0x35,(byte)0x55,(byte)0x77,
                (byte)0x3d,(byte)0x3d,(byte)0x22,(byte)0x0a,(byte)0x7d};
        // receiveBleCmd prints its fragment count and announced length before copying.
        receiveBleCmd(inBleCmd);
    }

    /**
     * Returns the first _arrLen bytes as concatenated two-digit uppercase hex; Formatter prints a
     * negative byte as its unsigned value, so (byte) 0xD7 gives "D7". _arrLen must not exceed the
     * array length.
     */
    public static String printOutByteArray(String _title, byte[] _byteArr, final int _arrLen) {
        StringBuffer msgToOut = new StringBuffer();
        StringBuffer retString = new StringBuffer();
        msgToOut.append(String.format("%s =>\n", _title));
        final int COL_LIMIT = 20;
        int lineColCntLimit = COL_LIMIT;
        // msgToOut starts with the title, then gets a line break after every 20 hex pairs, with
        // the counter reset each time.
        for (int i=0; i < _arrLen; i++) {
            String hexStr = String.format("%02X", _byteArr[i]);
            retString.append(hexStr);
            msgToOut.append(hexStr);
            lineColCntLimit--;
            if (lineColCntLimit == 0) {
                msgToOut.append("\n");
                lineColCntLimit = COL_LIMIT ;
            }
        }
        return retString.toString();
    }
}
