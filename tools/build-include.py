#!/usr/bin/env python3
"""Keeps pom.xml's list of source files left out of the build.
   tools/build-include.py add PATH...     brings files (relative to src/main/java) into the build
   tools/build-include.py remove PATH...  leaves them out again
   tools/build-include.py list            prints the files that are in the build
The list names each file left out, so that a file added to the tree is in the build."""
import os, re, sys

ROOT = os.path.join(os.path.dirname(__file__), '..')
SRC = os.path.join(ROOT, 'src/main/java')
POM = os.path.join(ROOT, 'pom.xml')
BEGIN, END = '<fileset dir="src/main/java">\n', '                  </fileset>'


def all_files():
    out = set()
    for d, _, fs in os.walk(SRC):
        for f in fs:
            out.add(os.path.relpath(os.path.join(d, f), SRC))
    return out


def read_excluded(pom, files):
    body = pom.split(BEGIN, 1)[1].split(END, 1)[0]
    ex = set()
    for name in re.findall(r'<exclude name="([^"]+)"/>', body):
        name = name.replace('?', '$')
        if name.endswith('/**'):
            ex |= {f for f in files if f.startswith(name[:-2])}
        else:
            ex.add(name)
    return ex


def write_excluded(pom, files, ex):
    lines = sorted(ex & files)
    # Ant reads '$$' as '$': a '$' in a file name is written as the wildcard '?'.
    text = ''.join('                    <exclude name="%s"/>\n' % l.replace('$', '?') for l in lines)
    head, rest = pom.split(BEGIN, 1)
    return head + BEGIN + text + END + rest.split(END, 1)[1]


def main():
    cmd, paths = sys.argv[1], [p.replace('src/main/java/', '') for p in sys.argv[2:]]
    pom = open(POM).read()
    files = all_files()
    ex = read_excluded(pom, files)
    if cmd == 'list':
        print('\n'.join(sorted(files - ex)))
        return
    for p in paths:
        hit = {f for f in files if f == p or f.startswith(p.rstrip('/') + '/')}
        if not hit:
            sys.exit('no such file: ' + p)
        ex = ex - hit if cmd == 'add' else ex | hit
    open(POM, 'w').write(write_excluded(pom, files, ex))


main()
