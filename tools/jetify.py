#!/usr/bin/env python3
"""Points the old support-library references in the given class files at their AndroidX names,
as Android's Jetifier does in a Gradle build (ARouter 1.5.2 is built on the support library: it
would hand an androidx Fragment no arguments and start activities through the support
ActivityCompat, and its compiler refuses @Route on an androidx Fragment). Rewrites the constant
pool's UTF-8 entries in place.
Usage: jetify.py CLASS_FILE..."""
import struct
import sys

NAMES = [
    (b'android/support/v4/app/ActivityOptionsCompat', b'androidx/core/app/ActivityOptionsCompat'),
    (b'android/support/v4/app/ActivityCompat', b'androidx/core/app/ActivityCompat'),
    (b'android/support/v4/app/Fragment', b'androidx/fragment/app/Fragment'),
    (b'android/support/annotation/', b'androidx/annotation/'),
    (b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'),
]
# Constant pool entry sizes after the tag byte, for every tag but UTF-8 (1).
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack('>H', data[8:10])[0]
    out = [data[:10]]
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in NAMES:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b''.join(out)


for path in sys.argv[1:]:
    with open(path, 'rb') as f:
        data = f.read()
    if b'android/support/' in data or b'android.support.' in data:
        with open(path, 'wb') as f:
            f.write(jetify(data))
