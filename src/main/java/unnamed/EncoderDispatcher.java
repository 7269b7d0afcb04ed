/*
 * Implements ObjectEncoder with a kind fixed at construction. encode casts the context to
 * ObjectEncoderContext, then passes the object and context to JsonDataEncoderBuilder.b when kind
 * is 0, or to ProtobufEncoder.Builder.a for any other kind.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class EncoderDispatcher implements  ObjectEncoder{
    public final int kind;

    public EncoderDispatcher(int kind){
        this.kind = kind;
    }

    @Override
    public final void encode(Object obj, Object ctx) {

        int kind = this.kind;
        // This cast throws ClassCastException if ctx is not an ObjectEncoderContext.
        ObjectEncoderContext objEnc = (ObjectEncoderContext) ctx;

        switch(kind){
            case 0 :
                JsonDataEncoderBuilder.b(
                        obj,
                        objEnc
                        );
                break;

            default:
                ProtobufEncoder.Builder.a(
                        obj,
                        objEnc
                        );
        }
    }

}
