/*
 * Converts a binary input to packed binary-coded decimal, four bits per decimal digit. It splits
 * the result over two outputs of the input's width, with OUT2 taking the low bits and OUT1 the
 * bits above them. propagate passes the input to nextToBCD, which gets digit bytes from
 * DecToBCDArray and joins them into one long. The BCDtoString helpers turn such bytes back into
 * digit text.
 */
package com.lanbenix.PUCTools;

import com.lanbenix.logisim.data.Attribute;
import com.lanbenix.logisim.data.BitWidth;
import com.lanbenix.logisim.data.Bounds;
import com.lanbenix.logisim.data.Value;
import com.lanbenix.logisim.instance.InstanceFactory;
import com.lanbenix.logisim.instance.InstancePainter;
import com.lanbenix.logisim.instance.InstanceState;
import com.lanbenix.logisim.instance.Port;
import com.lanbenix.logisim.instance.StdAttr;

class ToBCD extends InstanceFactory{
    private static final int IN = 0;
    private static final int OUT1 = 1;
    private static final int OUT2 = 2;
    
    /**
     * Fixed 40 by 40 body with the input on the left edge and the outputs on the right edge, 10
     * above and 10 below it, all sized by the width attribute, which defaults to 32.
     */
    ToBCD() {
        super("ToBCD");
        setAttributes(new Attribute[]{
            StdAttr.WIDTH
            },new Object[]{
            BitWidth.create(32)});
        setOffsetBounds(Bounds.create(-40, -15, 40, 40));
        Port[] ps = new Port[3];
        ps[IN] = new Port(-40, 0, Port.INPUT, StdAttr.WIDTH);
        ps[OUT1] = new Port(0, -10, Port.OUTPUT, StdAttr.WIDTH);
        ps[OUT2] = new Port(0,10, Port.OUTPUT, StdAttr.WIDTH);
        setPorts(ps);
    }

    public void propagate(InstanceState state) {
        // get inputs
        Value in = state.getPort(IN);

        BitWidth bits_in = in.getBitWidth();
        BitWidth bits_out2 = in.getBitWidth();
        Value out1 = Value.createKnown(bits_in, 0);
        Value out2 = Value.createKnown(bits_in, 0);
        long z;
        z = nextToBCD(in);
        // Dividing by 2^width drops the bits carried by OUT2. Example: a 32-bit input reading -1
        // becomes 4294967295, whose BCD is 0x4294967295; OUT1 gets 0x42 and the int cast gives
        // OUT2 0x94967295.
        double dd = Math.pow(2,in.getWidth());
        out1 = Value.createKnown(bits_in, (int)(z / dd));
        out2 = Value.createKnown(bits_out2, (int)(z));
        // An input with undefined bits gives error values on both outputs, replacing the values
        // built from the 0 that nextToBCD returns for it.
        if (!in.isFullyDefined()) {
            out1 = out2 = Value.createError(bits_in);
        }
        // The delay grows with output width, for example 33 for 32 bits.
        state.setPort(OUT1,out1,(out1.getWidth() + 1));
        state.setPort(OUT2,out2,(out2.getWidth() + 1));

    }

    public void paintInstance(InstancePainter painter) {
        painter.drawRectangle(painter.getBounds(), ">bcd");
        painter.drawPorts();
    }
    /**
     * Returns 0 for a partly undefined input, and reads a negative int as unsigned 32-bit by
     * adding 2^32. The loop shifts in each byte high nibble first, which amounts to Ans << 8 |
     * byte, so bytes {0x01, 0x23, 0x45} give 0x012345.
     */
    static long nextToBCD(Value prev) {
        long Ans;
        if (!prev.isFullyDefined()) {
        	return 0; // Nothing to do because the input is partially undefined
        }
        int x1 = prev.toIntValue();
            long z = x1;
            if (x1 < 0)
               z = 4294967296L + x1;
            int[] bcd = DecToBCDArray(z);
        Ans = 0;
        for (int y = 0; y < bcd.length; ++y) {
            int b = (bcd[y] < 0) ? ((bcd[y] + 256)) : (bcd[y]);
            Ans = Ans << 4;
            Ans = Ans | (b >> 4);
            Ans = Ans << 4;
            Ans = Ans | (b & 0x0F);
        }
        return Ans;
    }
    /**
     * Splits num into decimal digits, two per int, with the more significant digit of each pair in
     * the high nibble and the most significant pair first. Example 12345: 5 digits need 3 entries;
     * working up from the ones digit gives 0x45, 0x23, then 1 alone, and the swap loop reverses
     * them to {0x01, 0x23, 0x45}. Zero has no digits and yields an empty array.
     */
    public static int[] DecToBCDArray(long num)
    {
        int digits = 0;

        for (long temp = num; temp != 0; digits++)
            temp/=10;
        int byteLen = digits%2 == 0?    digits/2:(digits+1)/2;
        boolean isOdd = digits%2!=0;

        int bcd[] = new int[byteLen];
        for (int i=0; i < digits; i++) {
            int tmp =(int)(num % 10);
            // An odd count leaves the top digit alone in the low nibble of the last entry, so
            // after reversal the first entry has a zero high nibble.
            if (i == digits-1 && isOdd)
                bcd [i/2] = tmp;
            else if (i%2 == 0)
                bcd[i/2] = tmp;
            else {
                bcd[i/2] |= tmp<<4;
            }
            num /=10;
        }
        // Reverses in place so the most significant entry comes first.
        for (int i = 0;  i < byteLen/2; i++) {
            int tmp = bcd[i];
            bcd[i] = bcd[byteLen-i-1];
            bcd[byteLen-i-1] = tmp;
        }
        return bcd;
    }
    //
    //  BCDtoString
    //
    //  returns the String representation of the passed in binary
    //    coded decimal value
    public static String BCDtoString(byte bcd) {
        StringBuffer s = new StringBuffer();

        byte high = (byte)(bcd & 0xf0);
        high >>>= 4;
        // The byte shift sign-extends, so a high digit of 8 or 9 would leave extra bits set; this
        // mask keeps just the digit, and 0x93 gives 9.
        high = (byte)(high & 0x0f);
        byte low = (byte)(bcd & 0x0f);

        s.append(high);
        s.append(low);

        return s.toString();
    }
    //
    //  BCDtoString
    //
    //  Converts a byte array of bcd digits to its string representation
    public static String BCDtoString(byte bcd[]) {
        StringBuffer s = new StringBuffer();

        for (int i = 0; i < bcd.length; i++) {
            s.append(BCDtoString(bcd[i]));
        }

        return s.toString();
    }
}
