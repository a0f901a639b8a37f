/*
 * Splits a command string into 20-byte packets for a BLE link and reassembles such a packet stream
 * back into text, with main running both directions on sample input and printOutByteArray dumping
 * bytes as hex. sendBleCommandByte encodes the command as UTF-8. It then emits a first packet
 * holding a header byte, a two-byte little-endian length and up to 17 data bytes, followed by
 * continuation packets of one header byte and up to 19 data bytes each. The header's high nibble
 * marks the packet's role: 0x30 for the first of several, 0x00 for a lone packet, 0x20 for a
 * middle one and 0x10 for the last. Its low nibble is a sequence number that starts at 1 and wraps
 * from 15 back to 1. receiveBleCmd recomputes the packet count from the length field with the same
 * arithmetic, so both sides depend on the three size constants staying in step.
 */
package com.jaltavik.tcac.models;

import com.blankj.utilcode.util.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static members, and no state is kept between calls.
 */
public class MainTest {

    /**
     * Size of every packet buffer the sender allocates; each outgoing array has this length even
     * when fewer bytes carry data, so short packets end in zero padding.
     */
    public static final int ATT_DATA_MTU = 20; // octets
    /**
     * Data room in the first packet: 20 bytes minus one header byte and two length bytes.
     */
    public static final int ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE = 17;    // octets
    /**
     * Data room in each later packet, which carries only the one header byte.
     */
    public static final int ATT_CONTINUOUS_PACKET_MAX_CMD_DATA_SIZE = ATT_DATA_MTU - 1;    // octets

    /**
     * Returns a raw List of 20-byte arrays in send order, each also logged as hex through
     * printOutByteArray. The list does not record how many bytes of each array are used, so a
     * receiver has to rely on the length field and the headers, as receiveBleCmd does.
     */
    public static List sendBleCommandByte(String _bleCmd) {
        final List bleCmdList = new ArrayList();                                                // output command list
        // Sizes are counted in encoded bytes, not chars, so a multi-byte character takes more than
        // one slot.
        final byte[] bleCmdBytes = _bleCmd.getBytes(StandardCharsets.UTF_8);                   // encoded command bytes
        final int bleCmdLen = bleCmdBytes.length;                                               // command byte length
        byte[] txAttPacketBuff = new byte[ATT_DATA_MTU];                             // TX buffer
        // These start as the single-packet case and are overwritten only for commands of 17 bytes
        // or more; for a shorter command remainderLen holds its whole length.
        int fragCnt = 1;
        int remainderLen = bleCmdLen;

        // Check if Segmentation is needed
        if (bleCmdLen >= ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE) {
            // For example, 33 bytes leave remainder 16, so 16/19 + 1 = 1, plus one partial packet:
            // 2 packets of 17 and 16. 55 bytes leave 38, which is exactly two full continuations,
            // so 3 packets in all.
            remainderLen = bleCmdLen - ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE;
            // A command of exactly 17 bytes fits the first packet alone, so fragCnt stays 1.
            if (0 != remainderLen) {
                fragCnt = (remainderLen / ATT_CONTINUOUS_PACKET_MAX_CMD_DATA_SIZE) + 1;
                // From here on, remainderLen is the byte count of a last, partial packet, or 0
                // when the last continuation is full.
                remainderLen %= ATT_CONTINUOUS_PACKET_MAX_CMD_DATA_SIZE;
                if (0 != remainderLen) {
                    fragCnt++;
                }
            }
        }
        // Console trace only; nothing reads this output.
        System.out.println(String.format("fragCnt: %d, remainderLen: %d\n", fragCnt, remainderLen));

        // First packet. Need segmentation header.
        int txDataSize = ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE;
        // Sequence numbers start at 1, so the first header byte can only be 0x31 (segmented) or
        // 0x01 (single packet), the two values receiveBleCmd scans for.
        byte seqNo = 1;
        // Only a single packet can be short. Exactly 17 bytes leaves remainderLen 0 and keeps the
        // full 17.
        if ((1 == fragCnt) && (0 != remainderLen)) {
            txDataSize = remainderLen;
        }
        // Segmentation indication
        txDataSize += 3;
        txAttPacketBuff[0] = (byte) (((fragCnt > 1) ? 0x30 : 0x00) | (seqNo & 0x0F));  // First packet segmentation header
        // The length counts UTF-8 encoded bytes, goes low byte first, and keeps only its low 16
        // bits.
        txAttPacketBuff[1] = (byte) (bleCmdLen & 0xFF);                                     // Command length LSB
        txAttPacketBuff[2] = (byte) ((bleCmdLen >> 8) & 0xFF);                              // Command length MSB
        int p = 0;
        // p marks the end of the bytes already sent. Each continuation copies the range [pos,
        // p).
        p += (txDataSize - 3);
        // Data starts after the three header bytes; for a 10-byte command this fills indices 3..12
        // and leaves 13..19 zero.
        System.arraycopy(bleCmdBytes, 0, txAttPacketBuff, 3, (txDataSize - 3));
        printOutByteArray(String.format("No. %d, seqNo: 0x%02X packet, Len: %d", 1, txAttPacketBuff[0], txDataSize), txAttPacketBuff, txDataSize);
        // A fresh buffer is allocated for each continuation, so list entries never share an array.
        bleCmdList.add(txAttPacketBuff);


        // Continuous packets
        int pos = p;
        // Runs only when fragCnt is at least 2, and i is the 1-based packet number.
        for (int i = 2; i <= fragCnt; i++) {
            txAttPacketBuff = new byte[ATT_DATA_MTU];
            // Sequence number runs 1..15 and wraps back to 1
            seqNo = (byte) ((seqNo + 1) & 0x0F);
            if (seqNo == 0) {
                seqNo = 1;
            }
            // The final packet of a segmented command always gets role 0x10, even when it is full.
            if (i == fragCnt) {
                // Last packet
                txAttPacketBuff[0] = (byte) (0x10 | (seqNo & 0x0F));
                // A zero remainder means the last packet is full, with 19 bytes.
                if (remainderLen != 0) {
                    txDataSize = remainderLen;
                } else {
                    txDataSize = ATT_CONTINUOUS_PACKET_MAX_CMD_DATA_SIZE;
                }

            } else {
                // Continuous packet
                txAttPacketBuff[0] = (byte) (0x20 | (seqNo & 0x0F));
                txDataSize = ATT_CONTINUOUS_PACKET_MAX_CMD_DATA_SIZE;
            }
            // Segmentation indication
            txDataSize += 1;
            // p and pos advance by the data size; for a 33-byte command the second packet copies
            // source bytes 17..32 into indices 1..16 of its buffer.
            p += (txDataSize - 1);
            System.arraycopy(bleCmdBytes, pos, txAttPacketBuff, 1, (txDataSize - 1));
            pos = p;
            printOutByteArray(String.format("No. %d, seqNo: 0x%02X packet, Len: %d", i, txAttPacketBuff[0], txDataSize), txAttPacketBuff, txDataSize);
            bleCmdList.add(txAttPacketBuff);
        }

        return bleCmdList;
    }

    /**
     * Rebuilds one command from packets laid back to back in _inBleCmd and prints it as UTF-8
     * text, returning nothing. It returns early when too few bytes follow the header for the
     * length field or for the first packet's data. _inBleCmdLen is clamped to the array length, so
     * a larger value reads no further than the array.
     */
    public static void receiveBleCmd(byte[] _inBleCmd, int _inBleCmdLen) {
        byte[] bleCmdStrBuff = null;
        int fragCnt = 0;
        byte seqNo = 1;
        int remainderLen = 0;
        int i = 0;
        int si = 1;  // without a header byte, parsing starts right after index 0
        int li = 0;
        int cmdDataSize = 0;

        if (_inBleCmdLen > _inBleCmd.length) {
            _inBleCmdLen = _inBleCmd.length;
        }

        for (; i < _inBleCmdLen; i++) {
            // Skips leading bytes up to the first 0x31 or 0x01, the only first-packet headers the
            // sender produces.
            if ((0x31 == _inBleCmd[i]) || (0x01 == _inBleCmd[i])) {
                si = i + 1;
                break;
            }
        }
        // Both length bytes must be present; with the header at index 0 of a 2-byte input, si is 1
        // and 1 + 2 > 2 returns.
        if ((si + 2) > _inBleCmdLen) {
            return;
        }
        // Java bytes are signed, so each one is masked to 0..255 before combining; the bytes 0x21
        // then 0x00 give 33.
        li = (((int) _inBleCmd[si++]) & 0x000000FF) | ((((int) _inBleCmd[si++]) << 8) & 0x0000FF00);
        cmdDataSize = li;
        // Same split as the sender, except that a command under 17 bytes keeps its whole length in
        // remainderLen.
        if (cmdDataSize >= ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE) {
            remainderLen = cmdDataSize - ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE;
            if (0 != remainderLen) {
                fragCnt = (remainderLen / ATT_CONTINUOUS_PACKET_MAX_CMD_DATA_SIZE) + 1;
                remainderLen %= ATT_CONTINUOUS_PACKET_MAX_CMD_DATA_SIZE;
                if (0 != remainderLen) {
                    fragCnt++;
                }
            } else {
                fragCnt = 1;
            }
        } else {
            fragCnt = 1;
            remainderLen = cmdDataSize;
        }

        System.out.println(String.format("fragCnt: %d, cmdDataSize: %d\n", fragCnt, cmdDataSize));

        // The first packet must be complete: a 33-byte command needs 17 data bytes after the
        // length field, and a 10-byte one needs 10.
        if ((si + Math.min(cmdDataSize, ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE)) > _inBleCmdLen) {
            return;
        }

        bleCmdStrBuff = new byte[cmdDataSize];
        Arrays.fill(bleCmdStrBuff, (byte) 0);
        if (cmdDataSize >= ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE) {
            System.arraycopy(_inBleCmd, si, bleCmdStrBuff, 0, ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE);
        } else {
            System.arraycopy(_inBleCmd, si, bleCmdStrBuff, 0, cmdDataSize);
        }

        int j = 1;
        int tmpLen = 0;
        // dataDstOffset counts the bytes placed so far and is the output index for the next
        // packet, while si skips the same amount of input past the first packet's data.
        int dataDstOffset = (fragCnt > 1) ? ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE : cmdDataSize;
        si += (fragCnt > 1) ? (ATT_FIRST_PACKET_MAX_CMD_DATA_SIZE) : cmdDataSize;

        // Each pass handles one continuation packet; the loop ends when the input runs out or when
        // a packet would overrun the input or the output.
        for (; si < _inBleCmdLen; ) {
            j++;
            // Sequence number runs 1..15 and wraps back to 1
            seqNo++;
            seqNo &= 0x0F;
            if (seqNo == 0) {
                seqNo = 1;
            }
            // j counts packets including the first, so packet number fragCnt must carry the
            // last-packet role 0x10, and the others carry 0x20.
            if (j == fragCnt) {
                // Last packet
                for (i = si; i < _inBleCmdLen; i++) {
                    byte seq = (byte) (0x10 | seqNo);
                    if (_inBleCmd[i] == seq) {
                        si = i;
                        break;
                    }
                }
                // A zero remainder means the final packet is a full 19 bytes, matching the sender.
                tmpLen = (remainderLen != 0) ? remainderLen : ATT_CONTINUOUS_PACKET_MAX_CMD_DATA_SIZE;

            } else {
                for (i = si; i < _inBleCmdLen; i++) {
                    byte seq = (byte) (0x20 | seqNo);
                    if (_inBleCmd[i] == seq) {
                        si = i;
                        break;
                    }
                }
                tmpLen = ATT_CONTINUOUS_PACKET_MAX_CMD_DATA_SIZE;
            }

            // The second test stops once all cmdDataSize bytes are placed, so the zero padding of
            // the sender's 20-byte buffers is not read; for a single 10-byte packet followed by
            // padding, 10 + 19 > 10 breaks on the first pass.
            if ((si + 1 + tmpLen) > _inBleCmdLen || (dataDstOffset + tmpLen) > cmdDataSize) {
                break;
            }

            // Steps over the header byte to the data.
            si++;
            System.arraycopy(_inBleCmd, si, bleCmdStrBuff, dataDstOffset, tmpLen);

            si += tmpLen;
            dataDstOffset += tmpLen;
        }

        // Text is printed only when exactly the announced number of bytes arrived; a stream that
        // ends early prints nothing and raises no error.
        if (dataDstOffset == cmdDataSize) {
            final String jsonStr = new String(bleCmdStrBuff, StandardCharsets.UTF_8);
            System.out.println(jsonStr);
        }
    }


    /**
     * Runs the sender on a 33-byte JSON command, which comes out as two packets of 17 and 16 data
     * bytes with headers 0x31 and 0x12. It then runs the receiver on a fixed byte stream.
     */
    public static void main(String[] args) {

        {
            final String bleCmdStr = "{ \"cmd\": 2, \"tenant_id\": \"TCAC\" }";
            // length() counts chars; for this ASCII-only string that equals the encoded byte
            // count.
            System.out.println(new StringBuilder().append("bleCmdStr: ").append(bleCmdStr).append(" , Len: ").append(bleCmdStr.length()).toString());
            printOutByteArray("aStr", bleCmdStr.getBytes(), bleCmdStr.length()
            );
            System.out.print("\n");
            // The returned packet list is discarded, so the packets are seen only through the hex
            // log and the console output.
            sendBleCommandByte(bleCmdStr);
        }


        byte[] data = {
                (byte) 0x31, (byte) 0xD7, (byte) 0x01, (byte) 0x7B, (byte) 0x0A, (byte) 0x09, (byte) 0x22, (byte) 0x73,
                (byte) 0x74, (byte) 0x22, (byte) 0x3A, (byte) 0x09, (byte) 0x22, (byte) 0x6F, (byte) 0x6B, (byte) 0x22,
                (byte) 0x2C, (byte) 0x0A, (byte) 0x09, (byte) 0x22, (byte) 0x22, (byte) 0x69, (byte) 0x64, (byte) 0x22,
                (byte) 0x3A, (byte) 0x09, (byte) 0x22, (byte) 0x30, (byte) 0x30, (byte) 0x45, (byte) 0x30, (byte) 0x34,
                (byte) 0x43, (byte) 0x41, (byte) 0x32, (byte) 0x44, (byte) 0x36, (byte) 0x39, (byte) 0x30, (byte) 0x22,
                (byte) 0x23, (byte) 0x2C, (byte) 0x0A, (byte) 0x09, (byte) 0x22, (byte) 0x70, (byte) 0x69, (byte) 0x64,
                (byte) 0x22, (byte) 0x3A, (byte) 0x09, (byte) 0x22, (byte) 0x54, (byte) 0x43, (byte) 0x41, (byte) 0x43,
                (byte) 0x22, (byte) 0x2C, (byte) 0x0A, (byte) 0x09, (byte) 0x24, (byte) 0x22, (byte) 0x6F, (byte) 0x6F,
                (byte) 0x62, (byte) 0x22, (byte) 0x3A, (byte) 0x09, (byte) 0x74, (byte) 0x72, (byte) 0x75, (byte) 0x65,
                (byte) 0x2C, (byte) 0x0A, (byte) 0x09, (byte) 0x22, (byte) 0x74, (byte) 0x65, (byte) 0x78, (byte) 0x74,
                (byte) 0x25, (byte) 0x22, (byte) 0x3A, (byte) 0x09, (byte) 0x22, (byte) 0x54, (byte) 0x68, (byte) 0x69,
                (byte) 0x73, (byte) 0x20, (byte) 0x69, (byte) 0x73, (byte) 0x20, (byte) 0x61, (byte) 0x6E, (byte) 0x20,
                (byte) 0x65, (byte) 0x78, (byte) 0x61, (byte) 0x6D, (byte) 0x26, (byte) 0x70, (byte) 0x6C, (byte) 0x65,
                (byte) 0x20, (byte) 0x6F, (byte) 0x66, (byte) 0x20, (byte) 0x73, (byte) 0x6F, (byte) 0x6D, (byte) 0x65,
                (byte) 0x20, (byte) 0x74, (byte) 0x65, (byte) 0x78, (byte) 0x74, (byte) 0x73, (byte) 0x22, (byte) 0x2C,
                (byte) 0x27, (byte) 0x0A, (byte) 0x09, (byte) 0x22, (byte) 0x6E, (byte) 0x6F, (byte) 0x6E, (byte) 0x63,
                (byte) 0x65, (byte) 0x22, (byte) 0x3A, (byte) 0x09, (byte) 0x22, (byte) 0x50, (byte) 0x4E, (byte) 0x70,
                (byte) 0x4A, (byte) 0x75, (byte) 0x71, (byte) 0x4B, (byte) 0x28, (byte) 0x5A, (byte) 0x42, (byte) 0x4B,
                (byte) 0x43, (byte) 0x6A, (byte) 0x74, (byte) 0x31, (byte) 0x34, (byte) 0x55, (byte) 0x61, (byte) 0x67,
                (byte) 0x61, (byte) 0x58, (byte) 0x6F, (byte) 0x43, (byte) 0x53, (byte) 0x4D, (byte) 0x4A, (byte) 0x38,
                (byte) 0x29, (byte) 0x6B, (byte) 0x62, (byte) 0x54, (byte) 0x30, (byte) 0x50, (byte) 0x50, (byte) 0x4C,
                (byte) 0x7A, (byte) 0x6A, (byte) 0x63, (byte) 0x69, (byte) 0x38, (byte) 0x63, (byte) 0x68, (byte) 0x54,
                (byte) 0x58, (byte) 0x59, (byte) 0x44, (byte) 0x51, (byte) 0x2A, (byte) 0x68, (byte) 0x49, (byte) 0x41,
                (byte) 0x56, (byte) 0x62, (byte) 0x67, (byte) 0x41, (byte) 0x78, (byte) 0x62, (byte) 0x51, (byte) 0x52,
                (byte) 0x36, (byte) 0x6F, (byte) 0x66, (byte) 0x46, (byte) 0x75, (byte) 0x61, (byte) 0x4D, (byte) 0x57,
                (byte) 0x2B, (byte) 0x54, (byte) 0x4D, (byte) 0x42, (byte) 0x4B, (byte) 0x6A, (byte) 0x5A, (byte) 0x79,
                (byte) 0x74, (byte) 0x56, (byte) 0x62, (byte) 0x55, (byte) 0x34, (byte) 0x6A, (byte) 0x55, (byte) 0x67,
                (byte) 0x63, (byte) 0x45, (byte) 0x79, (byte) 0x65, (byte) 0x2C, (byte) 0x2B, (byte) 0x4E, (byte) 0x53,
                (byte) 0x76, (byte) 0x6F, (byte) 0x6D, (byte) 0x52, (byte) 0x4B, (byte) 0x6D, (byte) 0x61, (byte) 0x41,
                (byte) 0x42, (byte) 0x37, (byte) 0x5A, (byte) 0x65, (byte) 0x6D, (byte) 0x76, (byte) 0x74, (byte) 0x67,
                (byte) 0x2D, (byte) 0x78, (byte) 0x2F, (byte) 0x34, (byte) 0x74, (byte) 0x41, (byte) 0x62, (byte) 0x64,
                (byte) 0x42, (byte) 0x54, (byte) 0x53, (byte) 0x74, (byte) 0x42, (byte) 0x58, (byte) 0x57, (byte) 0x42,
                (byte) 0x70, (byte) 0x75, (byte) 0x71, (byte) 0x58, (byte) 0x2E, (byte) 0x31, (byte) 0x75, (byte) 0x2B,
                (byte) 0x6C, (byte) 0x79, (byte) 0x51, (byte) 0x4E, (byte) 0x34, (byte) 0x69, (byte) 0x79, (byte) 0x4A,
                (byte) 0x39, (byte) 0x35, (byte) 0x53, (byte) 0x6C, (byte) 0x4D, (byte) 0x4D, (byte) 0x52, (byte) 0x6A,
                (byte) 0x2F, (byte) 0x61, (byte) 0x36, (byte) 0x77, (byte) 0x6E, (byte) 0x6A, (byte) 0x72, (byte) 0x35,
                (byte) 0x56, (byte) 0x2B, (byte) 0x68, (byte) 0x2F, (byte) 0x58, (byte) 0x32, (byte) 0x67, (byte) 0x38,
                (byte) 0x37, (byte) 0x76, (byte) 0x6C, (byte) 0x65, (byte) 0x21, (byte) 0x4F, (byte) 0x69, (byte) 0x51,
                (byte) 0x48, (byte) 0x36, (byte) 0x34, (byte) 0x58, (byte) 0x62, (byte) 0x33, (byte) 0x44, (byte) 0x43,
                (byte) 0x4A, (byte) 0x59, (byte) 0x74, (byte) 0x51, (byte) 0x38, (byte) 0x4C, (byte) 0x5A, (byte) 0x53,
                (byte) 0x22, (byte) 0x53, (byte) 0x30, (byte) 0x66, (byte) 0x6A, (byte) 0x47, (byte) 0x69, (byte) 0x67,
                (byte) 0x63, (byte) 0x5A, (byte) 0x58, (byte) 0x38, (byte) 0x7A, (byte) 0x53, (byte) 0x32, (byte) 0x43,
                (byte) 0x6B, (byte) 0x4A, (byte) 0x66, (byte) 0x41, (byte) 0x23, (byte) 0x79, (byte) 0x46, (byte) 0x30,
                (byte) 0x4C, (byte) 0x73, (byte) 0x75, (byte) 0x55, (byte) 0x37, (byte) 0x72, (byte) 0x41, (byte) 0x4B,
                (byte) 0x59, (byte) 0x31, (byte) 0x32, (byte) 0x63, (byte) 0x66, (byte) 0x34, (byte) 0x53, (byte) 0x50,
                (byte) 0x24, (byte) 0x52, (byte) 0x57, (byte) 0x30, (byte) 0x75, (byte) 0x2F, (byte) 0x61, (byte) 0x36,
                (byte) 0x6E, (byte) 0x61, (byte) 0x38, (byte) 0x2B, (byte) 0x4F, (byte) 0x36, (byte) 0x58, (byte) 0x4C,
                (byte) 0x56, (byte) 0x2B, (byte) 0x53, (byte) 0x4B, (byte) 0x25, (byte) 0x4C, (byte) 0x54, (byte) 0x2F,
                (byte) 0x67, (byte) 0x73, (byte) 0x55, (byte) 0x6E, (byte) 0x5A, (byte) 0x6F, (byte) 0x33, (byte) 0x68,
                (byte) 0x79, (byte) 0x5A, (byte) 0x72, (byte) 0x63, (byte) 0x6E, (byte) 0x46, (byte) 0x44, (byte) 0x42,
                (byte) 0x26, (byte) 0x7A, (byte) 0x33, (byte) 0x6D, (byte) 0x49, (byte) 0x34, (byte) 0x44, (byte) 0x51,
                (byte) 0x76, (byte) 0x78, (byte) 0x4F, (byte) 0x77, (byte) 0x48, (byte) 0x2B, (byte) 0x58, (byte) 0x79,
                (byte) 0x41, (byte) 0x33, (byte) 0x68, (byte) 0x43, (byte) 0x27, (byte) 0x44, (byte) 0x72, (byte) 0x6A,
                (byte) 0x43, (byte) 0x6D, (byte) 0x4C, (byte) 0x6B, (byte) 0x33, (byte) 0x45, (byte) 0x41, (byte) 0x63,
                (byte) 0x67, (byte) 0x39, (byte) 0x5A, (byte) 0x74, (byte) 0x4F, (byte) 0x2F, (byte) 0x76, (byte) 0x39,
                (byte) 0x28, (byte) 0x2B, (byte) 0x67, (byte) 0x6D, (byte) 0x38, (byte) 0x31, (byte) 0x56, (byte) 0x56,
                (byte) 0x53, (byte) 0x68, (byte) 0x70, (byte) 0x4D, (byte) 0x44, (byte) 0x37, (byte) 0x46, (byte) 0x55,
                (byte) 0x57, (byte) 0x57, (byte) 0x4C, (byte) 0x30, (byte) 0x29, (byte) 0x39, (byte) 0x6E, (byte) 0x45,
                (byte) 0x35, (byte) 0x78, (byte) 0x74, (byte) 0x42, (byte) 0x6E, (byte) 0x30, (byte) 0x51, (byte) 0x51,
                (byte) 0x66, (byte) 0x36, (byte) 0x76, (byte) 0x37, (byte) 0x5A, (byte) 0x74, (byte) 0x48, (byte) 0x57,
                (byte) 0x1A, (byte) 0x33, (byte) 0x62, (byte) 0x30, (byte) 0x35, (byte) 0x51, (byte) 0x43, (byte) 0x7A,
                (byte) 0x6B, (byte) 0x47, (byte) 0x35, (byte) 0x55, (byte) 0x77, (byte) 0x3D, (byte) 0x3D, (byte) 0x22,
                (byte) 0x0A, (byte) 0x7D
        };

        receiveBleCmd(data, data.length);
    }

    /**
     * Returns the first _arrLen bytes as uppercase hex, two digits per byte with no separators,
     * and logs the same string at error level through LogUtils. _arrLen must not exceed the array
     * length. %02X prints a negative byte such as (byte) 0xD7 as D7, not with a sign.
     */
    public static String printOutByteArray(String _title, byte[] _byteArr, int _arrLen) {

        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer strLog = new StringBuffer();

        stringBuffer.append(String.format("%s =>\n", _title));
        int i = 0;
        int tmp = 0;
        for (; i < _arrLen; i++) {
            String hexStr = String.format("%02X", _byteArr[i]);
            strLog.append(hexStr);
            stringBuffer.append(hexStr);
            // break the line every 20 bytes
            tmp++;
            if (tmp == 20) {
                stringBuffer.append("\n");
                tmp = 0;
            }
        }
        LogUtils.e("printOutByteArray:" + strLog.toString());

        return strLog.toString();
    }


}
